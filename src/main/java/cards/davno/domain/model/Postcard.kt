/*
 * Card model passed between components as a Parcelable, with its full image cached on disk.
 * Identity is the id alone, so equality and hashing ignore every other field. The cache file sits
 * under cards_cache in the app's files directory and is named after the last path segment of
 * imageUrl. The getters return null when that file is absent, and the savers write it and return
 * its path. Every successful lookup or save sets isCached. writeToParcel and Creator must read and
 * write fields in the same order.
 */
package cards.davno.domain.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class Postcard(
        var id: Int,
        var title: String,
        var previewUrl: String,   //url of the preview card image
        var imageUrl: String,     //url of the full card image
        var isPremium: Boolean,
        var isAnimated: Boolean,
        var tags: MutableList<Int>,
        var stickerUrl: String?,
        var animatedIconUrl: String?,
        var textOverlay: TextOverlayProperties? // Text overlaid on the postcard
) : Parcelable {

    /**
     * Only ever set to true, by a lookup that finds the file or by a successful save; it is never
     * reset if the file later disappears.
     */
    var isCached: Boolean = false

    val imageExtension by lazy {
        // Text after the last dot, e.g. "cards/12.GIF" gives "GIF"; with no dot, lastIndexOf gives
        // -1 and the whole URL is returned. Computed once, so later changes to imageUrl are not
        // reflected.
        imageUrl.substring(imageUrl.lastIndexOf(".") + 1)
    }

    val isGif by lazy {
        // Case-insensitive, so "GIF" and "gif" both count.
        imageExtension.equals("gif", ignoreCase = true)
    }


    fun containsTag(tag: Tag): Boolean {
        return tags.contains(tag.id)
    }

    /**
     * The hash is the id, which keeps it consistent with equals comparing only ids.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        // Exact class comparison, so a subclass instance never equals a Postcard even when the ids
        // match.
        if (javaClass != other.javaClass) {
            return false
        }

        val postcard = other as Postcard

        return id == postcard.id

    }

    fun getCacheFullCard(context: Context): Bitmap? {
        // The substring keeps the leading slash, e.g. "cards/12.jpg" gives "/12.jpg", which File
        // resolves as a child of the cache directory.
        val cacheCardFile = File(getCardsCacheDir(context), this.imageUrl.substring(this.imageUrl.lastIndexOf("/")))

        return if (!cacheCardFile.exists()) {
            null
        } else {
            this.isCached = true
            // decodeFile returns null if the file cannot be decoded, yet isCached has already been
            // set to true.
            BitmapFactory.decodeFile(cacheCardFile.absolutePath)
        }
    }

    /**
     * Null when not cached, otherwise the absolute path; it has the same isCached side effect.
     */
    fun getCacheFullCardPath(context: Context): String? = getCacheFullCardFile(context)?.absolutePath

    fun getCacheFullCardFile(context: Context): File? {
        val cacheCardFile = File(getCardsCacheDir(context), this.imageUrl.substring(this.imageUrl.lastIndexOf("/")))

        return if (!cacheCardFile.exists()) {
            null
        } else {
            this.isCached = true
            cacheCardFile
        }
    }

    /**
     * Always re-encodes as JPEG at quality 100, whatever imageExtension is. On any exception it
     * logs, leaves isCached unchanged and returns null.
     */
    fun saveCacheFullCard(context: Context, cacheCard: Bitmap): String? {
        val cacheCardFile = File(getCardsCacheDir(context), this.imageUrl.substring(this.imageUrl.lastIndexOf("/")))
        try {
            FileOutputStream(cacheCardFile).use { fos ->
                cacheCard.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            this.isCached = true
            return cacheCardFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Stores the downloaded bytes unchanged. The buffered stream must be flushed because use
     * closes only the file stream, so bytes left in the buffer would be lost.
     */
    fun saveCacheFullCard(context: Context, responseBody: ByteArray): String? {
        val cacheCardFile = File(getCardsCacheDir(context), this.imageUrl.substring(this.imageUrl.lastIndexOf("/")))
        try {
            FileOutputStream(cacheCardFile).use { fos ->
                val bos = BufferedOutputStream(fos)
                bos.write(responseBody)
                bos.flush()
            }
            this.isCached = true
            return cacheCardFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: id, title, the two URLs, the booleans as 1/0 ints, the tag count and each tag,
     * stickerUrl, animatedIconUrl, then a 1/0 flag before the overlay. isCached is not written, so
     * an unparcelled copy starts uncached.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(previewUrl)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeInt(if (isAnimated) 1 else 0)
        parcel.writeInt(tags.size)
        for (tag in tags) {
            parcel.writeInt(tag)
        }

        parcel.writeString(stickerUrl)
        parcel.writeString(animatedIconUrl)
        val overlay = this.textOverlay
        if (overlay != null) {
            parcel.writeInt(1)
            overlay.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<Postcard> {
        override fun createFromParcel(parcel: Parcel): Postcard {
            val id = parcel.readInt() // id
            val title = parcel.readString()

            val previewUrl = parcel.readString()
            val imgUrl = parcel.readString()

            // Any non-zero int reads back as true.
            val premium = parcel.readInt() != 0
            val animated = parcel.readInt() != 0
            val count = parcel.readInt()
            // The count written first sizes the list and says exactly how many ints to read.
            val tags = ArrayList<Int>(count)
            for (i in 0 until count)
                tags.add(parcel.readInt())

            val stickerUrl = parcel.readString()
            val animatedIconUrl = parcel.readString()
            // A 0 flag means no overlay; any other value means the overlay's own parcel data
            // follows.
            val textOverlay = when (parcel.readInt()) {
                0 -> null
                else -> TextOverlayProperties.CREATOR.createFromParcel(parcel)
            }

            // title and both image URLs were written from non-null fields, so the assertions hold
            // for parcels made by writeToParcel.
            return Postcard(id, title!!, previewUrl!!, imgUrl!!, premium, animated, tags, stickerUrl, animatedIconUrl, textOverlay)
        }

        override fun newArray(size: Int): Array<Postcard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Postcard> = Creator()

        private fun getCardsCacheDir(context: Context): File {
            val cardsCacheDir = File(context.filesDir, "cards_cache")

            // Creates the directory on demand; the mkdirs result is not checked.
            if (!cardsCacheDir.exists()) cardsCacheDir.mkdirs()

            return cardsCacheDir
        }
    }
}
