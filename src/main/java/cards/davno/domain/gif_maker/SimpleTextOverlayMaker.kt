package cards.davno.domain.gif_maker

import android.content.Context

import cards.davno.domain.model.Postcard
import cards.davno.ui.text_overlay.DrawingOptions

import io.reactivex.Observable

import java.io.File

/**
 * Emits the cached full card file unchanged. The text and drawingOptions arguments are ignored.
 */
class SimpleTextOverlayMaker(val context: Context) : TextOverlayMaker {
    override fun overlayText(postcard: Postcard, text: String, drawingOptions: DrawingOptions): Observable<File> = Observable.just(postcard.getCacheFullCardFile(context))
}
