/*
 * Decides whether to show Appodeal banner and interstitial ads, based on a premium flag and the
 * ads config from ConfigRepository. initialize must run first, on the main thread. Until it marks
 * the manager initialized, banner requests are queued as PendingBanner entries and interstitial
 * requests return false. When the SDK reports a loaded banner, the queued requests are replayed
 * through the same decide methods. For premium users, banners are hidden and the config-driven
 * interstitials are refused.
 */
package cards.davno.ui.ads

import android.app.Activity
import android.view.View

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle

import cards.davno.R
import cards.davno.controller.AdsController
import cards.davno.data.repository.ConfigRepository
import cards.davno.domain.contract.LocalConfig
import cards.davno.domain.model.AdsConfig

import com.appodeal.ads.Appodeal

import timber.log.Timber

class AdsDisplayManager(
    val configRepository: ConfigRepository,
    val localConfig: LocalConfig,
    val adsController: AdsController
) {

    /**
     * Stays null until initialize runs; the checks use == true, so null counts as not premium.
     */
    private var isPremiumActive: Boolean? = null

    /**
     * One listener serves every interstitial; decideShowBeforeSendMessageInterstitial installs a
     * one-off close handler on it just before showing.
     */
    private val interstitialListener = SimpleInterstitialCallback()
    private val pendingBanners = mutableSetOf<PendingBanner>()

    /**
     * Registered at construction, before the SDK is initialized. Every banner load calls
     * checkPendingBanners, and every shown interstitial is reported to adsController.
     */
    init {
        interstitialListener.setOnShown {
            adsController.onInterstitialAdsShown()
        }
        Appodeal.setInterstitialCallbacks(interstitialListener)

        Appodeal.setBannerCallbacks(SimpleBannerCallback().also {
            it.setOnBannerLoaded(this::checkPendingBanners)
        })
    }

    /**
     * Assigned only on the non-premium path of initialize; the premium path returns before storing
     * it.
     */
    private lateinit var activity: Activity

    private var isManagerInitialized = false

    @MainThread
    fun initialize(activity: Activity, premiumActive: Boolean, gdprConsent: Boolean) {
        Timber.tag("AdsTag").d("initialize, isPremiumActive: $premiumActive  gdprConsent: $gdprConsent")
        isPremiumActive = premiumActive

        // Premium skips SDK setup entirely yet marks the manager initialized, so banner requests
        // are not queued and fall through to the premium checks.
        if (premiumActive) {
            isManagerInitialized = true
            return
        }

        // With premium first, the manager counts as initialized before the SDK was, so the activity
        // tells whether it was. A recreated activity replaces the destroyed one.
        if (isManagerInitialized && this::activity.isInitialized) {
            this.activity = activity
            Timber.tag("AdsTag").d("updateConsent $gdprConsent")
            Appodeal.updateConsent(gdprConsent)
            return
        }

        this.activity = activity

        val adsConfig = configRepository.getAdsConfig()
        val appodealId = adsConfig.appodealId

        // Without an Appodeal id nothing is set up and the flag stays false, so banners keep
        // queuing and interstitials keep returning false.
        if (appodealId != null) {
            // Each ad type is initialized only if some config switch needs it. With both off, the
            // SDK is never initialized, yet the manager still counts as initialized once an id
            // exists.
            if (needBannersEnabled(adsConfig)) {
                Appodeal.disableLocationPermissionCheck()
                Appodeal.initialize(this.activity, appodealId, Appodeal.BANNER, gdprConsent)
            }
            if (needInterstitialEnabled(adsConfig)) {
                Appodeal.disableLocationPermissionCheck()
                Appodeal.initialize(this.activity, appodealId, Appodeal.INTERSTITIAL, gdprConsent)
            }

            // Networks named in the local config are turned off after initialization, for this
            // activity.
            for (networkName in localConfig.appodealNetworksForDisabling) {
                Appodeal.disableNetwork(this.activity, networkName)
            }

            isManagerInitialized = true
        }
    }

    private fun needBannersEnabled(adsConfig: AdsConfig): Boolean {
        return adsConfig.isListBottomBannerEnabled() || adsConfig.isCardBottomBannerEnabled()
    }

    private fun needInterstitialEnabled(adsConfig: AdsConfig): Boolean {
        return adsConfig.isAfterSendPostcardBannerEnabled() ||
                adsConfig.isOnOpenMessageScreenBannerEnabled() ||
                localConfig.isAdsSchemeEnabled()
    }

    /**
     * Replays each queued request and then removes it, so a queued banner is decided at most once
     * per banner-load event.
     */
    private fun checkPendingBanners() {
        if (pendingBanners.isEmpty()) {
            return
        }
        val iterator = pendingBanners.iterator()
        while (iterator.hasNext()) {
            val pendingBanner = iterator.next()
            handlePendingBanner(pendingBanner)
            iterator.remove()
        }
    }

    private fun handlePendingBanner(banner: PendingBanner) {
        // A request whose lifecycle is below CREATED is skipped, and the caller removes it anyway,
        // so it is dropped.
        if (banner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            when (banner.bannerType) {
                PendingBanner.TYPE_LIST_BOTTOM -> decideShowListBottomBanner(banner.lifecycle, banner.bannerView)
                PendingBanner.TYPE_SINGLE_BOTTOM -> decideShowPostcardBottomBanner(banner.lifecycle, banner.bannerView)
            }
        }
    }

    private fun addPendingBanner(banner: PendingBanner) {
        pendingBanners.add(banner)
    }

    /**
     * Returns true only when Appodeal.show accepts the banner. Before initialization the request
     * is queued and false is returned; because the set compares type, lifecycle and view,
     * repeating an identical request while waiting queues it only once.
     */
    fun decideShowListBottomBanner(lifecycle: Lifecycle, bannerView: View): Boolean {
        if (!isManagerInitialized) {
            addPendingBanner(PendingBanner(PendingBanner.TYPE_LIST_BOTTOM, lifecycle, bannerView))
            return false
        }

        if (isPremiumActive == true) {
            hideBannerView(bannerView)
            return false
        }

        val adsConfig = configRepository.getAdsConfig()
        if (adsConfig.isListBottomBannerEnabled()) {
            showBannerView(bannerView)

            // Appodeal is pointed at the layout id R.id.listBannerView; the passed bannerView
            // itself is only toggled visible or gone.
            Appodeal.setBannerViewId(R.id.listBannerView)
            return Appodeal.show(activity, Appodeal.BANNER_VIEW)
        } else {
            hideBannerView(bannerView)
            return false
        }
    }

    /**
     * Same flow as the list banner, but queued as TYPE_SINGLE_BOTTOM, gated by the card bottom
     * switch, and shown in R.id.singleCardBannerView.
     */
    fun decideShowPostcardBottomBanner(lifecycle: Lifecycle, bannerView: View): Boolean {
        if (!isManagerInitialized) {
            addPendingBanner(PendingBanner(PendingBanner.TYPE_SINGLE_BOTTOM, lifecycle, bannerView))
            return false
        }

        if (isPremiumActive == true) {
            hideBannerView(bannerView)
            return false
        }

        val adsConfig = configRepository.getAdsConfig()
        if (adsConfig.isCardBottomBannerEnabled()) {
            showBannerView(bannerView)

            Appodeal.setBannerViewId(R.id.singleCardBannerView)
            return Appodeal.show(activity, Appodeal.BANNER_VIEW)
        } else {
            hideBannerView(bannerView)
            return false
        }
    }

    /**
     * Shows only when the open-message switch is on and an interstitial is already loaded. On
     * false, onCloseRunnable is not installed, so the caller has to continue its own flow.
     */
    fun decideShowBeforeSendMessageInterstitial(onCloseRunnable: Runnable? = null): Boolean {
        Timber.tag("AdsTag").d("decideShowBeforeSendMessageInterstitial, isManagerInitialized: $isManagerInitialized")
        if (!isManagerInitialized) {
            return false
        }

        if (isPremiumActive == true) {
            return false
        }

        val adsConfig = configRepository.getAdsConfig()
        Timber.tag("AdsTag").d("isOnOpenMessageScreenBannerEnabled: ${adsConfig.isOnOpenMessageScreenBannerEnabled()}")

        if (adsConfig.isOnOpenMessageScreenBannerEnabled() && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            // Installed right before this show, so the runnable is tied to this ad's close rather
            // than to later interstitials.
            interstitialListener.setSingleOnClosed(onCloseRunnable)
            return Appodeal.show(activity, Appodeal.INTERSTITIAL)
        } else {
            return false
        }
    }

    /**
     * Mirrors the before-send check, gated by the after-send switch instead, and installs no close
     * handler.
     */
    fun decideShowAfterSendMessageInterstitial(): Boolean {
        Timber.tag("AdsTag").d("decideShowAfterSendMessageInterstitial, isManagerInitialized: $isManagerInitialized")
        if (!isManagerInitialized) {
            return false
        }

        if (isPremiumActive == true) {
            return false
        }

        val adsConfig = configRepository.getAdsConfig()
        Timber.tag("AdsTag").d("isAfterSendPostcardBannerEnabled: ${adsConfig.isAfterSendPostcardBannerEnabled()}")

        if (adsConfig.isAfterSendPostcardBannerEnabled() && Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            return Appodeal.show(activity, Appodeal.INTERSTITIAL)
        } else {
            return false
        }
    }

    /**
     * Consults neither the premium flag nor the ads config: it shows whenever the manager is
     * initialized and an interstitial is loaded.
     */
    fun showInterstitial(): Boolean {
        Timber.tag("AdsTag").d("showInterstitial, isManagerInitialized: $isManagerInitialized")
        if (!isManagerInitialized) {
            return false
        }
        
        Timber.tag("AdsTag").d("showInterstitial, isLoaded: ${Appodeal.isLoaded(Appodeal.INTERSTITIAL)}")

        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            return Appodeal.show(activity, Appodeal.INTERSTITIAL)
        } else {
            return false
        }
    }

    private fun hideBannerView(bannerView: View) {
        bannerView.visibility = View.GONE
    }

    private fun showBannerView(bannerView: View) {
        bannerView.visibility = View.VISIBLE
    }

}
