/*
 * Pairs a fixed file name with a changeable postcard file path.
 */
package cards.davno.ui.single_postcard.model

class DownloadSharing(
    val fileName: String,
    var postcardFilePath: String
)
