package cards.davno.ui.single_postcard.model

/**
 * The four ways a card leaves the single postcard screen.
 */
enum class ShareType {
    OTHER,
    DOWNLOAD,
    FACEBOOK,
    MESSENGER
}
