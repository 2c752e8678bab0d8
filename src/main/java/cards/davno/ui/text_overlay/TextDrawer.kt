/*
 * Draws the overlay text, possibly over several lines, rotated and scaled about its centre, with
 * an optional dotted underline under the first line. setDrawingOptions configures the paint and
 * clears the cached line layout. draw re-parses the text through MultilineText only when it is not
 * already cached and paints it inside a saved canvas state. It also publishes the unrotated
 * position, bounds, scale, rotation and pivot in textLocation for other components to use.
 */
package cards.davno.ui.text_overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect

import androidx.core.content.ContextCompat

import cards.davno.R
import cards.davno.ui.text_overlay.model.MultilineText
import cards.davno.ui.text_overlay.model.ViewLocation

internal class TextDrawer(context: Context) {
    private val paint: Paint
    private val underlinePaint: Paint
    private val underlineHeight: Float
    private val multilineText = MultilineText()
    private var drawingOptions: DrawingOptions? = null

    val textLocation: ViewLocation
    var isUnderlineEnabled = true

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        textLocation = ViewLocation().apply { transformCenter = PointF() }
        underlineHeight = context.resources.getDimension(R.dimen.dotted_underline_width)

        underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.dotted_underline_color)
            style = Paint.Style.STROKE
            strokeWidth = underlineHeight

            val dashWidth = context.resources.getDimension(R.dimen.dotted_underline_dash_width)
            val dashGap = context.resources.getDimension(R.dimen.dotted_underline_dash_gap)

            // The pattern alternates dashes of dashWidth with gaps of dashGap, starting with a
            // dash.
            pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0F)
        }
    }

    fun setDrawingOptions(drawingOptions: DrawingOptions) {
        this.drawingOptions = drawingOptions
        setupPaint(drawingOptions)
        // The reset is needed because line measurement depends on the paint's size and typeface;
        // without it, unchanged text would keep layouts measured with the old paint.
        multilineText.reset()
    }

    private fun setupPaint(drawingOptions: DrawingOptions) {
        drawingOptions.run {
            paint.color = textColor
            paint.typeface = textTypeface
            paint.textSize = textSize
        }
    }

    fun draw(canvas: Canvas) {
        drawingOptions?.let { drawingOptions ->
            prepareMultilineText(drawingOptions.text)

            // The pivot is the middle of the unscaled text block, so rotating and scaling both
            // keep the block centred in place.
            val rotationCenterX = drawingOptions.xPos + multilineText.maxWidth / 2
            val rotationCenterY = drawingOptions.yPos + multilineText.totalHeight / 2

            canvas.save()

            canvas.rotate(drawingOptions.rotation, rotationCenterX, rotationCenterY)
            canvas.scale(
                drawingOptions.scale,
                drawingOptions.scale,
                rotationCenterX,
                rotationCenterY
            )
            drawMultilineText(drawingOptions, canvas)
            changeViewLocation(
                drawingOptions,
                rotationCenterX,
                rotationCenterY,
                multilineText.totalBounds
            )

            canvas.restore()
        }
    }

    private fun prepareMultilineText(text: CharSequence) {
        if (multilineText.equalsText(text)) return

        multilineText.parse(text, paint)
    }

    private fun drawMultilineText(drawingOptions: DrawingOptions, canvas: Canvas) {
        var vOffset = drawingOptions.yPos
        val hOffset = drawingOptions.xPos

        for (i in 0 until multilineText.lineCount) {
            val line = multilineText.lines[i]
            val bounds = multilineText.bounds[i]

            // Subtracting bounds.top places the top of the line's bounds at vOffset: vOffset 100,
            // top -30, height 40 and lineSpace 10 give a baseline at 130 and the next line
            // starting at 150.
            val lineYPos = vOffset - bounds.top
            vOffset += bounds.height() + multilineText.lineSpace

            canvas.drawText(line, 0, line.length, hOffset, lineYPos, paint)

            if (isUnderlineEnabled && i == 0) {
                // The stroke is centred on the line, so shifting it down by half its width puts
                // its upper edge on the first line's baseline.
                val underlineY = lineYPos + underlineHeight / 2
                canvas.drawLine(
                    hOffset,
                    underlineY,
                    hOffset + bounds.width(),
                    underlineY,
                    underlinePaint
                )
            }
        }
    }

    private fun changeViewLocation(
        drawingOptions: DrawingOptions,
        textCenterX: Float,
        textCenterY: Float,
        textBounds: Rect
    ) {
        textLocation.run {
            bounds = textBounds
            scale = drawingOptions.scale
            rotation = drawingOptions.rotation
            xPos = drawingOptions.xPos
            yPos = drawingOptions.yPos
            transformCenter?.x = textCenterX
            transformCenter?.y = textCenterY
        }
    }
}
