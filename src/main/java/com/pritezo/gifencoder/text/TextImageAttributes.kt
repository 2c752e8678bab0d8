package com.pritezo.gifencoder.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.widget.TextView

/**
 * Base class for TextImage and SingleLineTextImage.
 * Contains common text image related attributes:
 * - text
 * - textColor - text color
 * - backgroundColor - view's background color
 * - textSizeInPx - size of text font
 * - typeface - style or font of text
 * - rotationDegrees - text rotation clockwise
 * - textAlignment - horizontal align of text
 * - textShadow - text shadow
 */
abstract class TextImageAttributes {

    var text: String? = null
    var textColor: Int = Color.WHITE
    var backgroundColor: Int = Color.TRANSPARENT
    /**
     * The size is applied with COMPLEX_UNIT_PX, so it is never scaled by screen density.
     */
    var textSizeInPx: Int = 30
    var typeface: Typeface? = null
    open var rotationDegrees: Int = 0
    var textAlignment: Int = 0
    var textShadow: TextShadow? = null
    /**
     * Only the multiline bounds calculation in TextImage reads maxWidth and maxHeight.
     */
    open var maxWidth: Int = 0
    open var maxHeight: Int = 0

    /**
     * Create TextView from text-image settings.
     */
    protected fun createTextView(context: Context): TextView {

        val textView = TextView(context)
        // A transparent color leaves the TextView's own background untouched.
        if (backgroundColor != Color.TRANSPARENT) textView.setBackgroundColor(backgroundColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx.toFloat())
        textView.setTextColor(textColor)
        // The textAlignment property exists only from API 17, so on older devices the alignment is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) textView.textAlignment = textAlignment
        if (typeface != null) textView.setTypeface(typeface)
        if (textShadow != null) textView.setShadowLayer(textShadow!!.radius, textShadow!!.dx, textShadow!!.dy, textShadow!!.color)
        textView.text = text

        return textView
    }

}
