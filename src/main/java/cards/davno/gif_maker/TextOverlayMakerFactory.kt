/*
 * Plugs CardTextOverlayMaker into SimpleTextOverlayMakerFactory, passing it the base class's
 * context; each call builds a new maker.
 */
package cards.davno.gif_maker

import android.content.Context

import cards.davno.domain.gif_maker.SimpleTextOverlayMakerFactory
import cards.davno.domain.gif_maker.TextOverlayMaker

class TextOverlayMakerFactory(context: Context): SimpleTextOverlayMakerFactory(context) {
    override fun createTextOverlayMaker(): TextOverlayMaker = CardTextOverlayMaker(context)
}
