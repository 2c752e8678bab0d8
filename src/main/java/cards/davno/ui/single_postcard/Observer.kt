/*
 * Groups the observable outputs of the single-postcard screen: one title value plus ten event
 * streams, four carrying sharing models and six carrying a Boolean. The owner posts into the
 * mutable fields, while observers subscribe through Events, which hands the same objects back
 * typed as read-only LiveData.
 */
package cards.davno.ui.single_postcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cards.davno.ui.base.live_event.SingleLiveEvent
import cards.davno.ui.single_postcard.model.DownloadSharing
import cards.davno.ui.single_postcard.model.FacebookSharing
import cards.davno.ui.single_postcard.model.MessengerSharing
import cards.davno.ui.single_postcard.model.OtherSharing

class Observer {
    /**
     * As an inner class, Events reads the outer fields on every call, so it returns whatever
     * object a field holds at that moment.
     */
    var events = Events()

    /**
     * MutableLiveData keeps its latest value, so an observer that subscribes later still receives
     * the current title.
     */
    var title: MutableLiveData<String> = MutableLiveData()
    /**
     * These fields are var: replacing one with a new instance leaves existing observers attached
     * to the old object, which then gets no new values.
     */
    var finish: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var openDownloadDialog: SingleLiveEvent<DownloadSharing> = SingleLiveEvent()
    var shareToFacebook: SingleLiveEvent<FacebookSharing> = SingleLiveEvent()
    var shareToMessenger: SingleLiveEvent<MessengerSharing> = SingleLiveEvent()
    var openMessageEnter: SingleLiveEvent<OtherSharing> = SingleLiveEvent()
    var openTextOverlayDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var showTextOverlayingProgress: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var openStore: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var checkAdsAfterSharing: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var checkAdsAfterDownload: SingleLiveEvent<Boolean> = SingleLiveEvent()

    inner class Events {
        fun title(): LiveData<String> {
            return title
        }

        fun finish(): LiveData<Boolean> {
            return finish
        }

        fun openDownloadDialog(): LiveData<DownloadSharing> {
            return openDownloadDialog
        }

        fun shareToFacebook(): LiveData<FacebookSharing> {
            return shareToFacebook
        }

        fun shareToMessenger(): LiveData<MessengerSharing> {
            return shareToMessenger
        }

        fun openMessageEnter(): LiveData<OtherSharing> {
            return openMessageEnter
        }

        fun openTextOverlayDialog(): LiveData<Boolean> {
            return openTextOverlayDialog
        }

        fun showTextOverlayingProgress(): LiveData<Boolean> {
            return showTextOverlayingProgress
        }

        fun openStore(): LiveData<Boolean> {
            return openStore
        }

        fun checkAdsAfterSharing(): LiveData<Boolean> {
            return checkAdsAfterSharing
        }

        fun checkAdsAfterDownload(): LiveData<Boolean> {
            return checkAdsAfterDownload
        }
    }
}
