package cards.davno.ui.text_overlay.model

import android.graphics.PointF
import android.graphics.Rect

/**
 * Where an area was drawn: its unrotated, unscaled rectangle is [xPos], [yPos] plus the size of
 * [bounds]; [rotation] (degrees) and [scale] are applied about [transformCenter], or about the
 * rectangle's center when that is null.
 */
internal class ViewLocation {
    var bounds = Rect()
    var xPos = 0F
    var yPos = 0F
    var rotation = 0F
    var scale = 1F
    var transformCenter: PointF? = null
}
