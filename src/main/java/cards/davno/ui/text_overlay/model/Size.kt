package cards.davno.ui.text_overlay.model

/**
 * Width and height in pixels.
 */
internal data class Size(val width: Int, val height: Int)
