/*
 * Builds the navigation actions that leave the single-postcard screen: one to the message screen
 * carrying a position and a file path, and one to the shop with no arguments. The private
 * constructor and private data class leave the companion factories as the only way in, and they
 * return plain NavDirections.
 */
package cards.davno.ui.single_postcard

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cards.davno.R

class SinglePostcardFragmentDirections private constructor() {
    private data class ToMessageFragment(
        val postcardPosition: Int,
        val postcardFilePath: String,
    ) :
        NavDirections {

        override fun getActionId() = R.id.toMessageFragment
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("postcard_position", this.postcardPosition)
                result.putString("postcard_file_path", this.postcardFilePath)
                return result
        }
    }

    companion object {
        fun toMessageFragment(
            postcardPosition: Int,
            postcardFilePath: String,
        ): NavDirections =
            ToMessageFragment(
                postcardPosition,
                postcardFilePath
            )

        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle.
         */
        fun toShopFragment(): NavDirections = ActionOnlyNavDirections(R.id.toShopFragment)
    }
}
