package com.pritezo.gifencoder.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Represent single line text image
 */
internal class SingleLineTextImage(context: Context): TextImageAttributes(), TextImageMaker {

    private val context: Context = context.applicationContext

    /**
     * Creates text image.
     * EOL characters of the text are replaced with spaces.
     * If text is null or blank, then instance of IllegalStateException will be thrown.
     *
     * @return image with text from TextImage.text field
     */
    @Throws(IllegalStateException::class)
    override fun createTextImage() : Bitmap {

        // The CRLF pair is listed before the lone CR and LF, so "a\r\nb" becomes "a b" with one
        // space, not two.
        val textWithoutNewlineSymbols =
                if (TextUtils.isNotEmpty(text)) text?.replace("(\\r\\n|\\r|\\n)".toRegex(), " ")
                else null

        // This check runs after the replacement, so text made only of line breaks turns into
        // spaces, counts as blank and is rejected.
        if (textWithoutNewlineSymbols.isNullOrBlank()) throw IllegalStateException("Text cannot be empty")

        //Create textview with size to fit context
        val textView = createTextView(context)

        // The bounds are one full line wide, with no maxWidth or maxHeight cap.
        val textBounds = TextUtils.calculateTextBounds(textView.paint, textWithoutNewlineSymbols)

        //That should be textview layout initialization instead of measure. We have no need of view, but need some info from textview such as text height.
        textView.layout(0, 0, textBounds.width(), textBounds.height())
        textView.isDrawingCacheEnabled = true

        // The cache is read only after layout has given the view the measured size.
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

        // The source bitmap is recycled after the rotated copy exists, so only the returned bitmap
        // stays usable.
        bitmap.recycle()

        return rotatedBitmap
    }

}
