/*
 * Wraps a FirebaseAnalytics instance and turns each tracked user action into one named event sent
 * through logEvent. Where an event has a parameter, it goes in a Bundle: the postcard id, or the
 * elapsed time. Because the constructor is private, instances come only from the companion factory
 * with(). Each method builds a fresh Bundle, so calls share no state beyond the firebase field.
 */
package cards.davno.data

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * firebase is a public var, so a caller can swap the instance that all later events are sent to.
 */
class Analytics private constructor(
    var firebase: FirebaseAnalytics
) {

    /**
     * These strings are the names events are logged under, so changing one makes later events
     * appear under a new name, separate from earlier ones.
     */
    private val EVENT_CARD_CLICK = "card_click"
    private val EVENT_CARD_SWIPE = "card_swipe_left"
    private val EVENT_CARD_SEND = "card_send"
    private val EVENT_OPEN_SCREEN_WITH_POST_LINK = "open_screen_with_post_link"
    private val EVENT_ON_SCREEN_WITH_POST_LINK_CLICK = "screen_with_post_link_click"
    private val EVENT_REMOVE_ADS_CLICK = "remove_ads_click"
    private val EVENT_TRY_SEND_PREMIUM_POSTCARD = "try_send_premium_postcard"
    private val EVENT_RATE_APP_DIALOG_DISPLAYED = "rate_app_dialog_displayed"
    private val EVENT_RATE_APP_NOT_NOW = "rate_app_not_now"
    private val EVENT_RATE_APP_FIVE = "rate_app_5"
    private val EVENT_RATE_APP_MSG_TO_DEV = "rate_app_message_to_devs"

    private val EVENT_DATA_DOWNLOAD_TIME = "data_download_time"

    /**
     * POSTCARD_ID is always stored as an Int and TIME_IN_MILLIS as a Long.
     */
    private val POSTCARD_ID = "postcard_id"
    private val TIME_IN_MILLIS = "time_in_millis"

    fun postcardClick(postcardId: Int) {
        val params = Bundle()
        params.putInt(POSTCARD_ID, postcardId)
        firebase.logEvent(
            EVENT_CARD_CLICK, params
        )
    }

    fun postcardSwipe(cardId: Int) {
        val params = Bundle()
        params.putInt(POSTCARD_ID, cardId)
        firebase.logEvent(
            EVENT_CARD_SWIPE, params
        )
    }

    fun postcardSend(cardId: Int) {
        val params = Bundle()
        params.putInt(POSTCARD_ID, cardId)
        firebase.logEvent(
            EVENT_CARD_SEND, params
        )
    }

    fun openScreenWithPostLink(cardId: Int) {
        val params = Bundle()
        params.putInt(POSTCARD_ID, cardId)
        firebase.logEvent(
            EVENT_OPEN_SCREEN_WITH_POST_LINK, params
        )
    }

    fun screenWithPostLinkClick(cardId: Int) {
        val params = Bundle()
        params.putInt(POSTCARD_ID, cardId)
        firebase.logEvent(
            EVENT_ON_SCREEN_WITH_POST_LINK_CLICK, params
        )
    }

    /**
     * Sent with an empty Bundle, so the event carries no parameters; the rate-app events below do
     * the same.
     */
    fun removeAdsClick() {
        val params = Bundle()
        firebase.logEvent(
            EVENT_REMOVE_ADS_CLICK, params
        )
    }

    fun trySendPremiumPostcard(postcardId: Int) {
        val params = Bundle()
        params.putInt(POSTCARD_ID, postcardId)
        firebase.logEvent(
            EVENT_TRY_SEND_PREMIUM_POSTCARD, params
        )
    }

    fun rateAppDisplayed() {
        val params = Bundle()
        firebase.logEvent(
            EVENT_RATE_APP_DIALOG_DISPLAYED, params
        )
    }

    fun rateAppNotNow() {
        val params = Bundle()
        firebase.logEvent(
            EVENT_RATE_APP_NOT_NOW, params
        )
    }

    fun rateAppFive() {
        val params = Bundle()
        firebase.logEvent(
            EVENT_RATE_APP_FIVE, params
        )
    }

    fun rateAppMsgToDev() {
        val params = Bundle()
        firebase.logEvent(
            EVENT_RATE_APP_MSG_TO_DEV, params
        )
    }

    /**
     * The caller measures the duration; it is logged unchanged as a Long.
     */
    fun dataDownloadTime(timeInMillis: Long) {
        val params = Bundle()
        params.putLong(TIME_IN_MILLIS, timeInMillis)
        firebase.logEvent(
            EVENT_DATA_DOWNLOAD_TIME, params
        )
    }

    companion object {

        /**
         * context!! throws NullPointerException when given null, despite the nullable parameter
         * type. Each call creates a new wrapper around the shared FirebaseAnalytics instance.
         */
        fun with(context: Context?): Analytics {
            return Analytics(FirebaseAnalytics.getInstance(context!!))
        }
    }

}
