/*
 * Converts the single-postcard destination's arguments to and from a Bundle under the keys
 * postcard_position and postcard_tag. toBundle always writes the position and stores the tag as
 * Parcelable or Serializable, depending on which interface Tag implements. fromBundle requires the
 * position, reads the tag only when its key exists, and builds the data class.
 */
package cards.davno.ui.single_postcard

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import cards.davno.domain.model.Tag

import java.io.Serializable

data class SinglePostcardFragmentArgs(val postcardPosition: Int, val postcardTag: Tag? = null) :
    NavArgs {
    /**
     * A null tag is still stored under its key, so fromBundle finds the key and reads back null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("postcard_position", this.postcardPosition)
        if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
            result.putParcelable("postcard_tag", this.postcardTag as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
            result.putSerializable("postcard_tag", this.postcardTag as Serializable?)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SinglePostcardFragmentArgs {
            // The class loader is set before any read so the stored tag can be unparcelled with
            // this app's classes.
            bundle.classLoader = SinglePostcardFragmentArgs::class.java.classLoader
            val __postcardPosition: Int
            if (bundle.containsKey("postcard_position")) {
                __postcardPosition = bundle.getInt("postcard_position")
            } else {
                // Position has no default, so a missing key fails immediately instead of yielding
                // zero.
                throw IllegalArgumentException("Required argument \"postcard_position\" is missing and does not have an android:defaultValue")
            }

            // Stays null when the key is absent, matching the constructor's default.
            var __postcardTag: Tag? = null
            if (bundle.containsKey("postcard_tag")) {
                if (Parcelable::class.java.isAssignableFrom(Tag::class.java) || Serializable::class.java.isAssignableFrom(
                        Tag::class.java
                    )
                ) {
                    __postcardTag = bundle.get("postcard_tag") as Tag?
                } else {
                    throw UnsupportedOperationException(Tag::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            return SinglePostcardFragmentArgs(__postcardPosition, __postcardTag)
        }
    }
}
