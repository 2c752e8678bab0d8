/*
 * Draws a change-text icon and a close icon beside a text overlay and records where they end up. A
 * caller first passes the text's ViewLocation through setTextViewLocation. Each draw then centres
 * the pair on that text's box and rotates them with the text about the box centre. It then writes
 * the resulting position, rotation and pivot into the two public button locations so they match
 * what was painted.
 */
package cards.davno.ui.text_overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

import cards.davno.R
import cards.davno.ui.text_overlay.model.ViewLocation

internal class ButtonsDrawer(context: Context) {

    /**
     * Both icons are square, with this side length in pixels.
     */
    private val buttonSize = context.resources.getDimension(R.dimen.motion_frame_icons_size)
    private val changeTextButton: Drawable
    private val closeButton: Drawable
    private var textViewLocation: ViewLocation? = null

    private val textBounds = RectF()
    val changeTextButtonLocation: ViewLocation
    val closeButtonLocation: ViewLocation

    init {
        changeTextButton =
            AppCompatResources.getDrawable(context, R.drawable.vector_ic_change_text)!!
        closeButton = AppCompatResources.getDrawable(context, R.drawable.vector_ic_cancel)!!
        changeTextButtonLocation = ViewLocation().apply { transformCenter = PointF(0f, 0f) }
        closeButtonLocation = ViewLocation().apply { transformCenter = PointF(0f, 0f) }

        // Icon bounds sit at the origin; draw moves the icons into place by translating the
        // canvas, not by moving these bounds.
        buttonSize.toInt().let { size ->
            changeTextButtonLocation.bounds.set(0, 0, size, size)
            closeButtonLocation.bounds.set(0, 0, size, size)

            changeTextButton.bounds = changeTextButtonLocation.bounds
            closeButton.bounds = closeButtonLocation.bounds
        }
    }

    fun setTextViewLocation(viewLocation: ViewLocation) {
        textViewLocation = viewLocation
    }

    fun draw(canvas: Canvas) {
        // Until setTextViewLocation has been called, draw paints nothing and leaves both button
        // locations unchanged.
        textViewLocation?.let { viewLocation ->
            textBounds.set(
                viewLocation.xPos,
                viewLocation.yPos,
                viewLocation.xPos + viewLocation.bounds.width(),
                viewLocation.yPos + viewLocation.bounds.height()
            )
            // Both buttons are centered on the text, one button width apart, and rotate with it
            val rotationCenterX = textBounds.centerX()
            val rotationCenterY = textBounds.centerY()
            // With buttonSize 48 and a text centre x of 200, the change-text icon starts at 128
            // and the close icon at 128 + 96 = 224, leaving a 48 px gap from 176 to 224 centred on
            // 200.
            val xPos = rotationCenterX - buttonSize / 2 - buttonSize
            val yPos = rotationCenterY - buttonSize / 2
            val xTransform = buttonSize * 2

            canvas.save()
            canvas.rotate(viewLocation.rotation, rotationCenterX, rotationCenterY)

            canvas.translate(xPos, yPos)
            changeTextButton.draw(canvas)

            // Canvas translations accumulate, so this shift is measured from the first icon's
            // position, not from the text.
            canvas.translate(xTransform, 0f)
            closeButton.draw(canvas)

            changeButtonsLocation(
                viewLocation,
                xPos,
                yPos,
                xPos + xTransform,
                yPos,
                rotationCenterX,
                rotationCenterY
            )

            canvas.restore()
        }
    }

    /**
     * Stores each button's unrotated top-left together with the text's rotation and pivot; the
     * on-screen position is that top-left rotated about the pivot.
     */
    private fun changeButtonsLocation(
        viewLocation: ViewLocation,
        changeTextButtonXPos: Float,
        changeTextButtonYPos: Float,
        closeButtonXPos: Float,
        closeButtonYPos: Float,
        rotationCenterX: Float,
        rotationCenterY: Float
    ) {
        changeTextButtonLocation.run {
            rotation = viewLocation.rotation
            xPos = changeTextButtonXPos
            yPos = changeTextButtonYPos
            transformCenter?.x = rotationCenterX
            transformCenter?.y = rotationCenterY
        }
        closeButtonLocation.run {
            rotation = viewLocation.rotation
            xPos = closeButtonXPos
            yPos = closeButtonYPos
            transformCenter?.x = rotationCenterX
            transformCenter?.y = rotationCenterY
        }
    }
}
