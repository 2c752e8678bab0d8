package cards.davno.ui.text_overlay.click

/**
 * Where the finger went down and where it went up.
 */
internal data class ClickData(
    val downX: Float,
    val downY: Float,
    val upX: Float,
    val upY: Float
)
