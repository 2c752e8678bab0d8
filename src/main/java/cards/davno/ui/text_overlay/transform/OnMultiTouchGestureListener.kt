package cards.davno.ui.text_overlay.transform

interface OnMultiTouchGestureListener {
    /**
     * One finger moved by this many pixels since the last call.
     */
    fun onMove(deltaX: Float, deltaY: Float)

    /**
     * Two fingers are down; onRotate and onScale values are relative to this moment.
     */
    fun onTransformStarted()

    /**
     * Degrees turned since the transform started, clockwise on screen.
     */
    fun onRotate(rotation: Float)

    /**
     * Finger distance now divided by the distance when the transform started.
     */
    fun onScale(scaleFactor: Float)

    fun onTransformEnded()
}
