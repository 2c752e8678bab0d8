/*
 * Holds a mutable list of postcards and a position within it.
 */
package cards.davno.ui.single_postcard.model

import cards.davno.domain.model.Postcard

class Data(
    var position: Int,
    var postcards: List<Postcard>
)
