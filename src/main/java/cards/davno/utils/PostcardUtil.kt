package cards.davno.utils

import cards.davno.domain.model.Postcard

object PostcardUtil {

    /**
     * The name a card's file gets when it is saved to Pictures or shared from there: one name per
     * card, so saving the same card again replaces the earlier copy. GIF cards keep the gif
     * extension; the others are cached as JPEG.
     */
    fun makeFileName(postcard: Postcard): String =
        "postcard_${postcard.id}." + if (postcard.isGif) "gif" else "jpg"
}
