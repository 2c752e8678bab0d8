/*
 * Runs a screen that shows one postcard at a time from a list. It loads postcards from the
 * repository, filters them by an optional tag and publishes the position, title and tags through
 * LiveData. Share and download requests go through a premium check. Cards with a text overlay are
 * rendered with the user's text off the main thread; other cards use their cached file. The result
 * is posted as a request on a field of observer. After a share or download, timers decide when to
 * ask for an ad check, using the lifecycle state of the host passed to initialize.
 */
package cards.davno.ui.single_postcard

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import cards.davno.controller.AdsController
import cards.davno.controller.PremiumController
import cards.davno.controller.RateDialogController
import cards.davno.data.Analytics
import cards.davno.data.repository.PostcardRepository
import cards.davno.di.component.ViewModelInjection
import cards.davno.domain.gif_maker.TextOverlayMaker
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.domain.model.UserTextKeeper
import cards.davno.ui.base.BaseViewModel
import cards.davno.ui.single_postcard.component.FacebookSharingDelegate
import cards.davno.ui.single_postcard.component.MessengerSharingDelegate
import cards.davno.ui.single_postcard.model.Data
import cards.davno.ui.single_postcard.model.DownloadSharing
import cards.davno.ui.single_postcard.model.OtherSharing
import cards.davno.ui.single_postcard.model.ShareType
import cards.davno.ui.text_overlay.DrawingOptions
import cards.davno.utils.PostcardUtil
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class SinglePostcardViewModel(
    viewModelInjection: ViewModelInjection
) : BaseViewModel(), LifecycleObserver {

    @Inject
    lateinit var postcardRepository: PostcardRepository
    @Inject
    lateinit var adsController: AdsController
    @Inject
    lateinit var rateDialogController: RateDialogController
    @Inject
    lateinit var analytics: Analytics
    @Inject
    @Named("AppContext")
    lateinit var context: Context
    @Inject
    internal lateinit var userTextKeeper: UserTextKeeper
    @Inject
    lateinit var textOverlayMaker: TextOverlayMaker
    @Inject
    lateinit var premiumController: PremiumController

    private val dataObserver = MutableLiveData<Data>()
    private val _tags = MutableLiveData<List<Tag>>()
    var data: LiveData<Data> = dataObserver
    val tags: LiveData<List<Tag>> = _tags
    /**
     * Single holder of the screen's one-shot requests (title, dialogs, sharing payloads, ad
     * checks); events is taken from it in init.
     */
    val observer: Observer
    var events: Observer.Events
    private val postcardList: MutableList<Postcard>
    private var currentPosition = -1
    private var currentPostcard: Postcard? = null
    /**
     * Null means no ad check is pending; true is stored when the sharing timer fires while the
     * host is STARTED, sent out by onStop and dropped by onResume.
     */
    private var checkAdsAfterSharingValue: Boolean? = null
    private var lifecycle: Lifecycle? = null
    private var selectedTag: Tag? = null
    private var isPremiumActive: Boolean = false
    private var overlayTextDrawingOptions: DrawingOptions? = null
    private var overlayingJob: Disposable? = null
    private val facebookSharingDelegate: FacebookSharingDelegate by
      lazy { FacebookSharingDelegate(context) }
    private val messengerSharingDelegate: MessengerSharingDelegate by
      lazy { MessengerSharingDelegate(context) }

    init {
        // Injection has to come first, because premiumController and the other lateinit fields are
        // used right below and later on.
        viewModelInjection.inject(this)

        postcardList = ArrayList()
        observer = Observer()
        events = observer.events

        // The premium flag is kept up to date here so that isSendingAllowed can read it
        // synchronously when a button is pressed.
        add(premiumController
            .subscribePremiumActive()
            .subscribe {
                isPremiumActive = it
            })
    }

    fun saveState(outState: Bundle) {
        outState.putInt(Key.CurrentPosition, currentPosition)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle saved without this key
            // gives position 0, not -1.
            currentPosition = savedInstanceState.getInt(Key.CurrentPosition)
        }
    }

    fun initialize(postcardPosition: Int, selectedTag: Tag?, lifecycleOwner: LifecycleOwner) {
        lifecycle = lifecycleOwner.lifecycle
        this.selectedTag = selectedTag

        lifecycleOwner.lifecycle.addObserver(this)

        // A position restored before this call is kept over postcardPosition, because the argument
        // is used only while the field is still -1.
        if (currentPosition == -1) { // not restored
            currentPosition = postcardPosition
        }

        loadPostcards()
    }

    private fun loadPostcards() {
        add(postcardRepository
            .subscribePostcards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onPostcardsLoaded(it)
            }, {
                onPostcardsError(it)
            }))
    }

    private fun onPostcardsLoaded(postcards: List<Postcard>) {
        // Clearing first makes each new emission from the repository replace the list instead of
        // adding to it.
        postcardList.clear()
        if (selectedTag != null) {
            val tag = selectedTag!!
            val filteredPostcards = postcards.filter { it.containsTag(tag) }
            postcardList.addAll(filteredPostcards)
        } else {
            postcardList.addAll(postcards)
        }

        // keep the position inside the loaded list; with no cards there is nothing to show
        if (postcardList.isEmpty()) {
            return
        }
        // Clamps a stale position to the last card, e.g. a saved position of 7 with 5 cards left
        // after tag filtering becomes 4.
        if (currentPosition >= postcardList.size) {
            currentPosition = postcardList.size - 1
        }

        val data = Data(currentPosition, postcardList)
        currentPostcard = postcardList[currentPosition]
        // Tags are looked up synchronously on the main thread before the Data is posted.
        loadTags(currentPostcard!!)

        dataObserver.value = data

        showCurrentPostcardTitle()

        // Analytics and the ads controller are called on every emission that has cards, not only
        // the first.
        analytics.openScreenWithPostLink(currentPostcard!!.id)
        onPostcardShown()
    }

    private fun loadTags(postcard: Postcard) {
        _tags.value = postcardRepository.getTagsById(postcard.tags)
    }

    private fun onPostcardsError(throwable: Throwable) {
        throwable.printStackTrace()
        // A load error is reported and the screen is asked to close at once.
        errorObserver.value = throwable
        observer.finish.value = true
    }

    /**
     * Repeating the same position does nothing. Any other value is used unchecked as an index, so
     * an out-of-range value throws.
     */
    fun setPosition(position: Int) = if (currentPosition == position) {
        // no need to change
        } else {
        currentPosition = position
        // Changes the existing Data object in place. LiveData observers are not notified of this;
        // only later readers of the value see it.
        dataObserver.value?.position = position
        currentPostcard = postcardList[position]
        showCurrentPostcardTitle()
        onPostcardShown()
    }

    private fun showCurrentPostcardTitle() {
        currentPostcard?.let { observer.title.value = it.title }
    }

    private fun onPostcardShown() = adsController.onPostcardShown()

    fun onPostcardSwipe() {
        currentPostcard?.let {
            analytics.postcardSwipe(it.id)
        }
    }

    fun onShareButtonClick(overlayTextDrawingOptions: DrawingOptions?) {
        this.overlayTextDrawingOptions = overlayTextDrawingOptions
        checkAndShare(ShareType.OTHER)
    }

    fun onDownloadButtonClick(overlayTextDrawingOptions: DrawingOptions?) {
        this.overlayTextDrawingOptions = overlayTextDrawingOptions
        checkAndShare(ShareType.DOWNLOAD)
    }

    fun onFacebookButtonClick(overlayTextDrawingOptions: DrawingOptions?) {
        this.overlayTextDrawingOptions = overlayTextDrawingOptions
        checkAndShare(ShareType.FACEBOOK)
    }

    fun onMessengerButtonClick(overlayTextDrawingOptions: DrawingOptions?) {
        this.overlayTextDrawingOptions = overlayTextDrawingOptions
        checkAndShare(ShareType.MESSENGER)
    }


    /**
     * Does nothing while there is no current card or the card is not cached yet, so early presses
     * are dropped without feedback.
     */
    private fun checkAndShare(shareType: ShareType) {
        currentPostcard?.let { postcard ->
            if (!postcard.isCached) return@let

            if (isSendingAllowed(postcard)) sharePostcard(shareType, postcard)
            else {
                analytics.trySendPremiumPostcard(postcard.id)
                observer.openStore.value = true
            }
        }
    }

    private fun sharePostcard(shareType: ShareType, postcard: Postcard) {
        // A card with a text overlay needs user text. Without it, only the text dialog is
        // requested and the share is dropped, so the user has to press the button again.
        val cardPath = if (postcard.textOverlay != null) {
            if (userTextKeeper.isNotContainsText()) { // need to enter text first
                observer.openTextOverlayDialog.value = true
                return
            }

            overlayTextAndShare(shareType, postcard)
            return
        } else {
            // The !! throws if a cached card reports no full-card path.
            postcard.getCacheFullCardPath(context)!!
        }

        continueSharing(shareType, postcard, cardPath)
    }

    private fun overlayTextAndShare(shareType: ShareType, postcard: Postcard) {
        // Overlay cards need the DrawingOptions that the button handler stored; a null there stops
        // sharing with an exception.
        val overlayTextDrawingOptions =
            this.overlayTextDrawingOptions
                ?: throw IllegalStateException("Overlay text DrawingOptions cannot be null")

        observer.showTextOverlayingProgress.value = true

        // The subscription is kept in overlayingJob so cancelTextOverlaying can stop it.
        // doOnTerminate hides the progress on both success and error.
        overlayingJob = textOverlayMaker.overlayText(postcard, userTextKeeper.requireText(),
            overlayTextDrawingOptions)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { observer.showTextOverlayingProgress.value = false }
            .subscribe({ file ->
                continueSharing(shareType, postcard, file.absolutePath)
            }, {
                it.printStackTrace()
                errorObserver.value = it
            })
            .apply { add(this) }
    }

    private fun continueSharing(shareType: ShareType, postcard: Postcard, shareFilePath: String) {
        when (shareType) {
            ShareType.OTHER -> {
                // Plain sharing passes the position and the file path to the message screen rather
                // than the postcard itself.
                observer.openMessageEnter.value = OtherSharing(currentPosition, shareFilePath)
            }
            ShareType.DOWNLOAD -> {
                val fileName = PostcardUtil.makeFileName(postcard)
                observer.openDownloadDialog.value = DownloadSharing(fileName, shareFilePath)
            }
            ShareType.FACEBOOK -> {
                // The ad-check flag is set to false before the Facebook payload goes out; the true
                // value comes later from onFacebookOrMessengerShared.
                observer.checkAdsAfterSharing.value = false

                val fileName = PostcardUtil.makeFileName(postcard)
                observer.shareToFacebook.value =
                  facebookSharingDelegate.prepareFacebookSharing(fileName, shareFilePath, postcard.isGif)
            }
            ShareType.MESSENGER -> {
                observer.checkAdsAfterSharing.value = false

                val fileName = PostcardUtil.makeFileName(postcard)
                observer.shareToMessenger.value =
                  messengerSharingDelegate.prepareMessengerSharing(fileName, shareFilePath, postcard.isGif)
            }
            else -> {
            }
        }
    }

    /**
     * Free cards always pass, e.g. isPremium=false gives true, while isPremium=true needs an
     * active premium subscription.
     */
    private fun isSendingAllowed(postcard: Postcard): Boolean = !postcard.isPremium || isPremiumActive

    fun onFacebookOrMessengerShared() {
        rateDialogController.onPostcardSent()

        // A pending value from an earlier share is dropped before the new timer starts.
        checkAdsAfterSharingValue = null

        add(Completable
            .timer(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Three seconds after the share, the ad check is posted at once if the host is
                // CREATED, INITIALIZED or DESTROYED. It is stored for onStop if the host is
                // STARTED, and skipped if the host is RESUMED.
                lifecycle?.let { lifecycle ->
                    when (lifecycle.currentState) {
                        Lifecycle.State.CREATED,
                        Lifecycle.State.INITIALIZED,
                        Lifecycle.State.DESTROYED ->
                            observer.checkAdsAfterSharing.value = true
                        Lifecycle.State.STARTED ->
                            checkAdsAfterSharingValue = true
                        Lifecycle.State.RESUMED -> {
                        }
                    }
                }
            })
    }

    fun onPostcardDownloaded() {
        rateDialogController.onPostcardSent()

        // After a download, the ad check always comes two seconds later, whatever the lifecycle
        // state.
        add(Completable
            .timer(2L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                observer.checkAdsAfterDownload.value = true
            })
    }

    fun cancelTextOverlaying() {
        // Disposing stops the overlay render before continueSharing runs; the subscription also
        // stays in the base class's collection.
        overlayingJob?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Coming back to the foreground cancels a stored ad check, so only a stop that follows the
        // STARTED case sends it.
        checkAdsAfterSharingValue = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // a value left by the sharing timer is delivered after a short delay
        if (checkAdsAfterSharingValue != null) {
            val value = checkAdsAfterSharingValue!!
            // The stored value is read into a local first, because the field is cleared right
            // after and the timer fires one second later.
            add(Completable
                .timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnStopAction(value, this)))
        }

        checkAdsAfterSharingValue = null
    }

    /**
     * Carries the value captured in onStop into the delayed callback, which posts it on the main
     * thread.
     */
    private class OnStopAction(
        private val adsValue: Boolean,
        private val viewModel: SinglePostcardViewModel
    ) : Action {
        @Throws(Exception::class)
        override fun run() {
            viewModel.observer.checkAdsAfterSharing.value = adsValue
        }
    }

    object Key {
        /**
         * Bundle key under which saveState and restoreState keep the current position.
         */
        const val CurrentPosition = "currentPosition"
    }
}
