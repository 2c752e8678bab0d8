/*
 * Drives the main screen by injecting its dependencies, choosing between a progress indicator and
 * an immediate main-screen open based on cached data, then starting an update check and
 * subscribing to visual config, premium and GDPR streams. Results reach the UI only through the
 * LiveData and single-shot event objects returned by the getter methods. Ads setup is published
 * only once both a premium value and a GDPR consent value have arrived. The class also acts as the
 * ads, rate, feedback and disable-ads listener, turning those callbacks into events gated by local
 * config, premium status and a stored already-rated flag.
 */
package cards.davno.ui.main

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cards.davno.R
import cards.davno.controller.AdsController
import cards.davno.controller.AdsListener
import cards.davno.controller.GDPRController
import cards.davno.controller.PremiumController
import cards.davno.controller.RateDialogController
import cards.davno.controller.ShowRateDialogListener
import cards.davno.data.Analytics
import cards.davno.data.repository.MainRepository
import cards.davno.di.component.ViewModelInjection
import cards.davno.domain.contract.LocalConfig
import cards.davno.domain.model.VisualConfig
import cards.davno.ui.base.BaseViewModel
import cards.davno.ui.base.live_event.RemovableSingleLiveEvent
import cards.davno.ui.base.live_event.SingleLiveEvent
import cards.davno.ui.disable_ads.DisableAdsClickListener
import cards.davno.ui.rate.FeedbackListener
import cards.davno.ui.rate.RateListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import timber.log.Timber

class MainViewModel(viewModelInjection: ViewModelInjection) : BaseViewModel(), AdsListener, RateListener,
    FeedbackListener, DisableAdsClickListener {

    @Inject
    lateinit var mainRepository: MainRepository

    @Inject
    lateinit var adsController: AdsController

    @Inject
    lateinit var gdprController: GDPRController

    @Inject
    lateinit var premiumController: PremiumController

    @Inject
    lateinit var rateDialogController: RateDialogController

    @Inject
    lateinit var localConfig: LocalConfig

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Named("AppContext")
    @Inject
    lateinit var context: Context

    /**
     * Preference key read by showRateAppPopup and written as true by a five-star rating or a sent
     * feedback message; once true, the rate dialog is no longer offered.
     */
    val PREF_APP_ALREADY_RATED = "app_already_rated"

    private val openGDPRAgreementObserver: MutableLiveData<Boolean> = MutableLiveData()
    private val openMainScreenObserver: MutableLiveData<Boolean> = MutableLiveData()
    private val visualConfigObserver: MutableLiveData<VisualConfig> = MutableLiveData()
    private val showProgressObserver: MutableLiveData<Boolean> = MutableLiveData()

    private val initAdsDisplayerObserver: MutableLiveData<AdsInitializer> = MutableLiveData()
    private val showInterstitialAdsObserver: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val showDisableAdsObserver: RemovableSingleLiveEvent<Boolean> = RemovableSingleLiveEvent()
    private val onRateEventObserver: RemovableSingleLiveEvent<OnRateEvent> = RemovableSingleLiveEvent()

    private val openShopObserver = SingleLiveEvent<Boolean>()

    /**
     * Null means no value has arrived yet from the matching stream, which keeps ads from being
     * initialized with only half the information.
     */
    private var premiumStatus: Boolean? = null
    private var gdprConsentStatus: Boolean? = null

    init {
        // Injection must come first because every lateinit field below is read by checkData and
        // the subscribe calls; touching one earlier throws UninitializedPropertyAccessException.
        viewModelInjection.inject(this)
        checkData()

        subscribeVisualConfigs()
        subscribeAds()

        // Dialog requests from the controller go through showRateAppPopup, so they still pass the
        // config and already-rated checks.
        rateDialogController.showRateDialogListener = object : ShowRateDialogListener {
            override fun showRateDialog() {
                showRateAppPopup()
            }
        }
    }


    fun openGDPRAgreement(): LiveData<Boolean> {
        return openGDPRAgreementObserver
    }

    fun openMainScreen(): LiveData<Boolean> {
        return openMainScreenObserver
    }

    fun visualConfig(): LiveData<VisualConfig> {
        return visualConfigObserver
    }

    fun showProgress(): LiveData<Boolean> {
        return showProgressObserver
    }

    fun initAdsDisplayer(): LiveData<AdsInitializer> {
        return initAdsDisplayerObserver
    }

    fun showInterstitialAds(): LiveData<Boolean> {
        return showInterstitialAdsObserver
    }

    fun showDisableAds(): LiveData<Boolean> {
        return showDisableAdsObserver
    }

    fun onRateEvent(): LiveData<OnRateEvent> {
        return onRateEventObserver
    }

    fun openShop(): LiveData<Boolean> {
        return openShopObserver
    }

    /**
     * Work runs on the io scheduler, but results are observed on the main thread because
     * LiveData.value may only be set there; an error is only printed and ends the stream.
     */
    private fun subscribeVisualConfigs() {
        val disposable = mainRepository.visualConfigObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visualConfig ->
                visualConfigObserver.value = visualConfig
            }, { it.printStackTrace() })
        add(disposable)
    }

    private fun subscribeAds() {
        val premiumDisposable = premiumController.subscribePremiumActive()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ isActive -> handlePremiumActive(isActive) }, { it.printStackTrace() })
        add(premiumDisposable)

        val gdprConsentDisposable = gdprController.subscribeGDPRConsentStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe({ isAgree -> handleGDPRConsent(isAgree) }, { it.printStackTrace() })
        add(gdprConsentDisposable)

        // Unlike the two subscriptions above, this chain has no subscribeOn, so it subscribes on
        // the calling thread.
        val showGDPRConsentDisposable = gdprController.subscribeShowGDPRConsent()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shouldShow -> openGDPRAgreementObserver.value = shouldShow }, { it.printStackTrace() })
        add(showGDPRConsentDisposable)

        // From here on the controller reports ad moments through showAds and showDisableAdsPopup
        // on this object.
        adsController.adsListener = this
    }

    /**
     * Example: premium emits false while consent is still null, so only the field is stored; when
     * consent later emits true, handleGDPRConsent publishes AdsInitializer(false, true). After
     * that, every emission from either stream republishes the latest pair.
     */
    private fun handlePremiumActive(isActive: Boolean) {
        premiumStatus = isActive
        if (gdprConsentStatus != null) {
            initAdsDisplayerObserver.setValue(AdsInitializer(premiumStatus!!, gdprConsentStatus!!))
        }
    }

    private fun handleGDPRConsent(isAgree: Boolean) {
        gdprConsentStatus = isAgree
        if (premiumStatus != null) {
            initAdsDisplayerObserver.setValue(AdsInitializer(premiumStatus!!, gdprConsentStatus!!))
        }
    }

    /**
     * With cached data the main screen opens at once and the update runs in the background, and
     * onDataLoaded then skips a second open. Without a cache, progress is shown until the load
     * succeeds or fails.
     */
    private fun checkData() {
        if (mainRepository.hasCachedData) {
            processOpenMainScreen()
        } else {
            showProgressObserver.value = true
        }
        loadData()
    }

    /**
     * Starts a further update subscription, which is added to the same disposable set as the
     * first.
     */
    fun reloadData() {
        showProgressObserver.value = true
        loadData()
    }

    private fun loadData() {
        val d = mainRepository.checkForUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onDataLoaded()
            }, { e ->
                onDataError(e)
            })
        add(d)
    }

    /**
     * Because of this check, a cached start followed by a successful update still sets
     * openMainScreenObserver to true only once.
     */
    private fun onDataLoaded() {
        // do nothing if open already called
        if (openMainScreenObserver.value != true) {
            processOpenMainScreen()
        }
    }

    /**
     * The error is passed to the errorObserver inherited from BaseViewModel, after progress is
     * hidden.
     */
    private fun onDataError(t: Throwable) {
        t.printStackTrace()
        showProgressObserver.value = false
        errorObserver.setValue(t)
    }

    private fun processOpenMainScreen() {
        openMainScreenObserver.value = true
    }

    // AdsListener
    override fun showAds() {
        // don't show ads if premium active
        if (premiumStatus == true) return

        // An interstitial is requested only when premium is not known to be active and the local
        // ads scheme is enabled; a still-null premium status does not block it.
        if (localConfig.isAdsSchemeEnabled()) {
            showInterstitialAdsObserver.value = true
        }
    }

    override fun showDisableAdsPopup() {
        // don't show popup if premium active
        if (premiumStatus == true) return

        // When the popup is not needed, the controller immediately gets the same false result as a
        // user choosing to keep ads.
        if (localConfig.needDisableAdsPopup()) {
            showDisableAdsObserver.value = true
        } else {
            onContinueWithAds()
        }
    }

    /**
     * True tells the controller the user chose to disable ads, and false means continue with ads.
     */
    override fun onDisableAdsClick() {
        adsController.onDisableAdsPopupResult(true)
    }

    override fun onContinueWithAds() {
        adsController.onDisableAdsPopupResult(false)
    }

    override fun openStore() {
        Timber.tag("AdsTag").d("openStore")
        openShopObserver.value = true
    }

    //    RateListener
    override fun showRateAppPopup() {
        // Both the remote-independent config switch and the stored flag must allow it, otherwise
        // no event is emitted.
        if (!localConfig.needAppRated()) {
            return
        }

        // если пользователь ранее оценил приложение, больше не беспокоим
        if (sharedPreferences.getBoolean(PREF_APP_ALREADY_RATED, false)) {
            return
        }

        onRateEventObserver.value = OnRateEvent.ShowRateAppDialog
    }

    override fun onRateDeferred() {
        analytics.rateAppNotNow()
    }

    /**
     * Only a rating of exactly 5 marks the app as rated and opens the store page. Any other value,
     * for example 3, yields ShowFeedbackDialog(3) and leaves the flag unset until feedback is
     * sent.
     */
    override fun onRate(rate: Int) {

        if (rate == 5) {
            analytics.rateAppFive()
            sharedPreferences.edit().putBoolean(PREF_APP_ALREADY_RATED, true).apply()
            onRateEventObserver.value = OnRateEvent.OpenGooglePlayRate
            return
        }

        analytics.rateAppMsgToDev()
        onRateEventObserver.value = OnRateEvent.ShowFeedbackDialog(rate)
    }

    //    FeedbackListener

    override fun onFeedbackMessage(rate: Int, text: String) {
        // запоминаем, что пользователь уже оценил приложение
        sharedPreferences.edit().putBoolean(PREF_APP_ALREADY_RATED, true).apply()
        // отправка фидбека
        val subject = context.getString(R.string.app_name) + String.format(Locale.getDefault(), " (%d)", rate)
        // For rate 3 the subject is the app name followed by " (3)", with the number formatted
        // using the default locale.
        onRateEventObserver.value = OnRateEvent.SendFeedback(subject, text, "feedback@mail.example")
    }

    /**
     * Cancelling leaves the already-rated flag unset, so the rate dialog can be shown again later.
     */
    override fun onFeedbackCanceled() {
        // ничего не делаем
    }
}
