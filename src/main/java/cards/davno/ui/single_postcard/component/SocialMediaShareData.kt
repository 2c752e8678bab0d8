/*
 * Pairs a Postcard with the Intent prepared to share it.
 */
package cards.davno.ui.single_postcard.component

import android.content.Intent

import cards.davno.domain.model.Postcard

class SocialMediaShareData(
    val postcard: Postcard,
    val shareIntent: Intent
)
