/*
 * Draws a TextDrawer's text onto a new, initially transparent ARGB_8888 bitmap to meet the gif
 * encoder's TextImageMaker contract. Callers must first set a positive size with setImageSize and
 * then set drawing options. After that, each createTextImage call makes a fresh bitmap and draws
 * on it. If no valid size was ever set, it throws IllegalArgumentException.
 */
package cards.davno.domain.gif_maker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import cards.davno.ui.text_overlay.DrawingOptions
import cards.davno.ui.text_overlay.TextDrawer

import com.pritezo.gifencoder.text.TextImageMaker

class OverlayTextImage(context: Context) : TextImageMaker {
    /**
     * Uses the application context so the drawer does not keep the passed context if that is an
     * activity; underlining is switched off for every image.
     */
    private val textDrawer = TextDrawer(context.applicationContext)
            .apply { isUnderlineEnabled = false }
    private var imageWidth = 0
    private var imageHeight = 0

    @Throws(IllegalArgumentException::class)
    fun setImageSize(imageWidth: Int, imageHeight: Int) {
        checkCorrectImageSize(imageWidth, imageHeight)
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
    }

    fun setDrawingOptions(drawingOptions: DrawingOptions) {
        textDrawer.setDrawingOptions(drawingOptions)
    }

    override fun createTextImage(): Bitmap {
        val imageBitmap = createImageBitmap()
        with(Canvas(imageBitmap)) {
            textDrawer.draw(this)
        }

        return imageBitmap
    }


    private fun createImageBitmap(): Bitmap {
        // Checked again here because both fields start at 0, so calling createTextImage before
        // setImageSize fails with this message rather than inside createBitmap.
        checkCorrectImageSize(imageWidth, imageHeight)
        return Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
    }

    @Throws(IllegalArgumentException::class)
    private fun checkCorrectImageSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0)
            throw IllegalArgumentException("Image width and height must be greater than 0")
    }
}
