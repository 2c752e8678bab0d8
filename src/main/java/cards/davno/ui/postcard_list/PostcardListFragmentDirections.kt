/*
 * Builds the navigation actions that leave the postcard list screen. Two actions carry no
 * arguments, while the single-postcard action packs a position and an optional tag into a Bundle.
 * Callers get directions only through the companion functions, since the constructor is private.
 */
package cards.davno.ui.postcard_list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cards.davno.R
import cards.davno.domain.model.Tag
import java.io.Serializable

class PostcardListFragmentDirections private constructor() {
  private data class ToSinglePostcardFragment(
    val postcardPosition: Int,
    val postcardTag: Tag? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toSinglePostcardFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("postcard_position", this.postcardPosition)
      // The tag goes in as a Parcelable if Tag implements that, otherwise as a Serializable; if it
      // implements neither, the "postcard_tag" key is left out.
      if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
        result.putParcelable("postcard_tag", this.postcardTag as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
        result.putSerializable("postcard_tag", this.postcardTag as Serializable?)
      }
      return result
    }
  }

  companion object {
    fun toOtherAppsFragment(): NavDirections = ActionOnlyNavDirections(R.id.toOtherAppsFragment)

    fun toSinglePostcardFragment(postcardPosition: Int, postcardTag: Tag? = null): NavDirections =
        ToSinglePostcardFragment(postcardPosition, postcardTag)

    fun toShopFragment(): NavDirections = ActionOnlyNavDirections(R.id.toShopFragment)
  }
}
