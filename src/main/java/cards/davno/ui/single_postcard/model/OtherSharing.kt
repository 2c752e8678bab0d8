/*
 * Holds a mutable position and file path for a generic share.
 */
package cards.davno.ui.single_postcard.model

class OtherSharing(
    var position: Int,
    var filePath: String
)
