package cards.davno.ui.text_overlay.utils

import android.graphics.PointF

import cards.davno.ui.text_overlay.model.ViewLocation

import kotlin.math.cos
import kotlin.math.sin

internal class TransformationHelper {

    /**
     * Undoes the location's rotation and scale about its transform center (the center of its
     * rectangle when that is null), so a point on screen can be tested against the unrotated,
     * unscaled rectangle. For example, with rotation 90 about (100, 100), the screen point
     * (100, 150) maps to (150, 100).
     */
    fun findTransformedPosition(location: ViewLocation, x: Float, y: Float): PointF {
        val centerX = location.transformCenter?.x ?: (location.xPos + location.bounds.width() / 2F)
        val centerY = location.transformCenter?.y ?: (location.yPos + location.bounds.height() / 2F)

        val radians = Math.toRadians(-location.rotation.toDouble())
        val cos = cos(radians).toFloat()
        val sin = sin(radians).toFloat()
        val dx = x - centerX
        val dy = y - centerY

        return PointF(
            centerX + (dx * cos - dy * sin) / location.scale,
            centerY + (dx * sin + dy * cos) / location.scale
        )
    }
}
