/*
 * Pairs the tag list with the postcard list for one update.
 */
package cards.davno.ui.postcard_list

import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag

class PostcardsData(val tags: List<Tag>, val postcards: List<Postcard>)
