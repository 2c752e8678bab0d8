package cards.davno.ui.text_overlay.click

import android.os.SystemClock

import kotlin.math.hypot

/**
 * Tells a click from a long click from a drag by how far the finger moved between down and up,
 * and how long it stayed down.
 */
internal class ClickDetector {
    private var downX = 0F
    private var downY = 0F
    private var upX = 0F
    private var upY = 0F
    private var downTime = 0L
    private var upTime = 0L

    val clickData: ClickData
        get() = ClickData(downX, downY, upX, upY)

    /** Moved at most MAX_CLICK_DISTANCE and up before LONG_CLICK_DURATION. */
    val isClick: Boolean
        get() = isNotMoved() && upTime - downTime < LONG_CLICK_DURATION

    /** Moved at most MAX_CLICK_DISTANCE and held LONG_CLICK_DURATION or longer. */
    val isLongClick: Boolean
        get() = isNotMoved() && upTime - downTime >= LONG_CLICK_DURATION

    fun onActionDown(x: Float, y: Float) {
        downX = x
        downY = y
        downTime = SystemClock.uptimeMillis()
    }

    fun onActionUp(x: Float, y: Float) {
        upX = x
        upY = y
        upTime = SystemClock.uptimeMillis()
    }

    private fun isNotMoved(): Boolean = hypot(upX - downX, upY - downY) <= MAX_CLICK_DISTANCE

    companion object {
        // In pixels
        private const val MAX_CLICK_DISTANCE = 20F
        // In milliseconds
        private const val LONG_CLICK_DURATION = 500L
    }
}
