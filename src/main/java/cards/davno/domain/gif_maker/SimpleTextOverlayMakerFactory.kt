/*
 * Base factory whose default maker is SimpleTextOverlayMaker; subclasses may override to supply
 * another.
 */
package cards.davno.domain.gif_maker

import android.content.Context

abstract class SimpleTextOverlayMakerFactory(protected val context: Context) {
    open fun createTextOverlayMaker(): TextOverlayMaker {
        return SimpleTextOverlayMaker(context)
    }
}
