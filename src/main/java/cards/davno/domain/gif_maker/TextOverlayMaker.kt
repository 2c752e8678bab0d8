package cards.davno.domain.gif_maker

import cards.davno.domain.model.Postcard
import cards.davno.ui.text_overlay.DrawingOptions

import io.reactivex.Observable

import java.io.File

/**
 * Puts the user's text on the card and emits the file to share.
 */
interface TextOverlayMaker {
    fun overlayText(postcard: Postcard, text: String, drawingOptions: DrawingOptions): Observable<File>
}
