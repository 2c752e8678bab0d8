package cards.davno.domain.gif_maker

import android.content.Context

import cards.davno.domain.model.Postcard
import cards.davno.ui.text_overlay.DrawingOptions

import io.reactivex.Observable

import java.io.File
import java.io.FileNotFoundException

/**
 * Emits the cached full card file unchanged, or an error when the card is not cached. The text and
 * drawingOptions arguments are ignored.
 */
class SimpleTextOverlayMaker(val context: Context) : TextOverlayMaker {
    override fun overlayText(postcard: Postcard, text: String, drawingOptions: DrawingOptions): Observable<File> = Observable.fromCallable {
        postcard.getCacheFullCardFile(context) ?: throw FileNotFoundException("Postcard ${postcard.id} is not cached")
    }
}
