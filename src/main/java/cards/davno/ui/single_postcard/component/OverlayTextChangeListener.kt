package cards.davno.ui.single_postcard.component

/**
 * Receives the text entered in the overlay text dialog; null means no text.
 */
interface OverlayTextChangeListener {
    fun onOverlayTextChanged(text: String?)
}
