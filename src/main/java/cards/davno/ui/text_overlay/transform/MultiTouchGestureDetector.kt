package cards.davno.ui.text_overlay.transform

import android.view.MotionEvent

import kotlin.math.atan2
import kotlin.math.hypot

/**
 * One finger drags. Two fingers rotate and scale, measured from where the two fingers were when
 * the transform started; while they are down there is no dragging. Whenever a finger goes down or
 * up, the gesture starts again from the fingers still down, so nothing jumps.
 */
internal class MultiTouchGestureDetector(private val listener: OnMultiTouchGestureListener) {
    private var dragPointerId = INVALID_POINTER_ID
    private var lastX = 0F
    private var lastY = 0F

    private var isTransforming = false
    private var firstPointerId = INVALID_POINTER_ID
    private var secondPointerId = INVALID_POINTER_ID
    private var startAngle = 0F
    private var startDistance = 0F

    /**
     * Always consumes the event.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> restart(event, NO_INDEX)
            MotionEvent.ACTION_POINTER_UP -> restart(event, event.actionIndex)
            MotionEvent.ACTION_MOVE -> if (isTransforming) transform(event) else drag(event)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                endTransform()
                dragPointerId = INVALID_POINTER_ID
            }
        }
        return true
    }

    private fun restart(event: MotionEvent, excludedIndex: Int) {
        endTransform()
        dragPointerId = INVALID_POINTER_ID

        val indices = (0 until event.pointerCount).filter { it != excludedIndex }
        if (indices.size >= 2) {
            startTransform(event, indices[0], indices[1])
        } else if (indices.size == 1) {
            startDrag(event, indices[0])
        }
    }

    private fun startDrag(event: MotionEvent, index: Int) {
        dragPointerId = event.getPointerId(index)
        lastX = event.getX(index)
        lastY = event.getY(index)
    }

    private fun drag(event: MotionEvent) {
        val index = event.findPointerIndex(dragPointerId)
        // A move without its down (the down went elsewhere) only sets where dragging starts
        if (index < 0) {
            startDrag(event, 0)
            return
        }
        val x = event.getX(index)
        val y = event.getY(index)
        listener.onMove(x - lastX, y - lastY)
        lastX = x
        lastY = y
    }

    private fun startTransform(event: MotionEvent, firstIndex: Int, secondIndex: Int) {
        firstPointerId = event.getPointerId(firstIndex)
        secondPointerId = event.getPointerId(secondIndex)
        startAngle = angle(event, firstIndex, secondIndex)
        startDistance = distance(event, firstIndex, secondIndex)
        isTransforming = true
        listener.onTransformStarted()
    }

    private fun transform(event: MotionEvent) {
        val firstIndex = event.findPointerIndex(firstPointerId)
        val secondIndex = event.findPointerIndex(secondPointerId)
        if (firstIndex < 0 || secondIndex < 0) return

        listener.onRotate(angle(event, firstIndex, secondIndex) - startAngle)
        listener.onScale(distance(event, firstIndex, secondIndex) / startDistance)
    }

    private fun endTransform() {
        if (!isTransforming) return
        isTransforming = false
        listener.onTransformEnded()
    }

    /**
     * Degrees of the line from the first finger to the second; y grows downwards, so a larger
     * angle is clockwise on screen, as canvas rotation is.
     */
    private fun angle(event: MotionEvent, firstIndex: Int, secondIndex: Int): Float {
        val dx = event.getX(secondIndex) - event.getX(firstIndex)
        val dy = event.getY(secondIndex) - event.getY(firstIndex)
        return Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
    }

    private fun distance(event: MotionEvent, firstIndex: Int, secondIndex: Int): Float {
        return hypot(
            event.getX(secondIndex) - event.getX(firstIndex),
            event.getY(secondIndex) - event.getY(firstIndex)
        )
    }

    companion object {
        private const val INVALID_POINTER_ID = MotionEvent.INVALID_POINTER_ID
        private const val NO_INDEX = -1
    }
}
