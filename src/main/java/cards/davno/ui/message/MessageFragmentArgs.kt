/*
 * Reads and writes the message screen's two navigation arguments, a card position and its file
 * path, to and from a Bundle; fromBundle throws IllegalArgumentException when either key is absent
 * or the path is null.
 */
package cards.davno.ui.message

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Both arguments are required; the keys are the ones SinglePostcardFragmentDirections.toMessageFragment
 * writes.
 */
data class MessageFragmentArgs(val postcardPosition: Int, val postcardFilePath: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("postcard_position", this.postcardPosition)
        result.putString("postcard_file_path", this.postcardFilePath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageFragmentArgs {
            // The class loader is set before reading, as the Bundle may need it to unparcel its
            // values.
            bundle.classLoader = MessageFragmentArgs::class.java.classLoader
            val __postcardPosition: Int
            if (bundle.containsKey("postcard_position")) {
                // getInt runs only once the key is known to exist, so its default of 0 never
                // stands in for a missing position.
                __postcardPosition = bundle.getInt("postcard_position")
            } else {
                throw IllegalArgumentException("Required argument \"postcard_position\" is missing and does not have an android:defaultValue")
            }

            val __postcardFilePath: String?
            if (bundle.containsKey("postcard_file_path")) {
                // getString gives null both for a stored null and for a non-String value under the
                // key, so both are rejected below.
                __postcardFilePath = bundle.getString("postcard_file_path")
                if (__postcardFilePath == null) {
                    throw IllegalArgumentException("Argument \"postcard_file_path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postcard_file_path\" is missing and does not have an android:defaultValue")
            }

            return MessageFragmentArgs(__postcardPosition, __postcardFilePath)
        }
    }
}
