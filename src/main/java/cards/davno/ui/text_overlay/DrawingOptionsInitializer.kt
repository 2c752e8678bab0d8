/*
 * Turns stored overlay properties into DrawingOptions scaled to the view that shows them. Each
 * setter stores one input and re-runs init, which returns early until the origin canvas size, view
 * size, properties and text have all been supplied. From then on, every setter call emits a fresh
 * DrawingOptions to the listener, with rotation and scale left at their defaults.
 */
package cards.davno.ui.text_overlay

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import cards.davno.R
import cards.davno.domain.model.TextOverlayProperties
import cards.davno.ui.text_overlay.model.Size

internal class DrawingOptionsInitializer(
    private val context: Context,
    private val drawingOptionsListener: (DrawingOptions) -> Unit
) {
    private var originCanvasSize: Size? = null
    private var viewSize: Size? = null
    private var textProperties: TextOverlayProperties? = null
    private var text: CharSequence? = null

    fun setOriginCanvasSize(width: Int, height: Int) {
        originCanvasSize = Size(width, height)
        init()
    }

    fun setViewSize(width: Int, height: Int) {
        viewSize = Size(width, height)
        init()
    }

    fun setTextOverlayProperties(properties: TextOverlayProperties) {
        textProperties = properties
        init()
    }

    fun setText(text: CharSequence) {
        this.text = text
        init()
    }

    private fun init() {
        // Options are emitted only once every input has been set
        if (originCanvasSize == null) return
        if (viewSize == null) return
        if (textProperties == null) return
        if (text == null) return

        val canvasMultiplier = calcMultiplier(originCanvasSize!!, viewSize!!)
        // Color.parseColor throws IllegalArgumentException if colorHex is not a colour string it
        // recognises.
        val color = Color.parseColor(textProperties!!.colorHex)
        // Origin width 1080 and view width 540 give a multiplier of 0.5, so a sizeInPx of 64
        // becomes 32 and x = 200 becomes 100.
        val size = textProperties!!.sizeInPx * canvasMultiplier
        val typeface = fetchTypeface(textProperties!!)
        val xPos = textProperties!!.x * canvasMultiplier
        val yPos = textProperties!!.y * canvasMultiplier

        drawingOptionsListener(
            DrawingOptions(
                canvasMultiplier,
                text!!,
                color,
                size,
                typeface,
                xPos,
                yPos
            )
        )
    }

    /**
     * Only widths are compared, so one factor scales both axes; an origin width of zero gives an
     * infinite or NaN multiplier under float division.
     */
    private fun calcMultiplier(overlayHostSize: Size, frameSize: Size): Float {
        return frameSize.width / overlayHostSize.width.toFloat()
    }

    private fun fetchTypeface(properties: TextOverlayProperties): Typeface? {
        return when (properties.font) {
            TextOverlayProperties.Font.LIAR_SCRIPT -> ResourcesCompat.getFont(
                context,
                R.font.liar_script
            )
            TextOverlayProperties.Font.AUTUMN_IN_NOVEMBER -> ResourcesCompat.getFont(
                context,
                R.font.autumn_in_november
            )
            TextOverlayProperties.Font.LOBSTER -> ResourcesCompat.getFont(context, R.font.lobster)
        }
    }
}
