/*
 * Mutable set of values TextDrawer paints; DrawingOptionsInitializer supplies size and position
 * already multiplied by canvasMultiplier.
 */
package cards.davno.ui.text_overlay

import android.graphics.Typeface

data class DrawingOptions(
    val canvasMultiplier: Float,
    var text: CharSequence,
    var textColor: Int,
    var textSize: Float,
    var textTypeface: Typeface?,
    var xPos: Float,
    var yPos: Float,
    var rotation: Float = 0F,
    var scale: Float = 1F
)
