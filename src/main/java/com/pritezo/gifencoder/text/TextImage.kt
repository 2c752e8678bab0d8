package com.pritezo.gifencoder.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Class for text image creation.
 * context will be used for view creation.
 */
@Suppress("DEPRECATION")
internal class TextImage(context: Context): TextImageAttributes(), TextImageMaker {

    private val context: Context = context.applicationContext

    /**
     * Creates text image.
     * If text is null or blank, then instance of IllegalStateException will be thrown.
     *
     * @return image with text from TextImage.text field
     */
    @Throws(IllegalStateException::class)
    override fun createTextImage(): Bitmap {

        // Null, empty or whitespace-only text throws before any view is made. Line breaks are kept
        // and become separate lines.
        if (text.isNullOrBlank()) throw IllegalStateException("Text cannot be empty")

        //Create textview with size to fit image
        val textView = createTextView(context)

        // Lines longer than maxWidth are cut into pieces. The result is capped at maxWidth and
        // maxHeight, so text beyond them falls outside the image.
        val textBounds = TextUtils.calculateTextBounds(textView.paint, text!!, maxWidth, maxHeight)

        //That should be textview layout initialization instead of measure. We have no need of view, but need some info from textview such as text height.
        textView.layout(0, 0, textBounds.width(), textBounds.height())
        textView.isDrawingCacheEnabled = true

        var textImageBitmap = textView.drawingCache

        //Rotate if required
        if (rotationDegrees != 0) textImageBitmap = rotateBitmap(textImageBitmap, rotationDegrees)

        return textImageBitmap
    }

    /**
     * Rotate bitmap on "rotationDegrees" degrees.
     */
    private fun rotateBitmap(bitmap: Bitmap, rotationDegrees: Int) : Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())

        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        // The source bitmap is recycled once the rotated copy is made. Callers only get the new
        // bitmap.
        bitmap.recycle()

        return rotatedBitmap
    }
}
