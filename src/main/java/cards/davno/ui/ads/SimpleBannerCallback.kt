package cards.davno.ui.ads

import com.appodeal.ads.BannerCallbacks

/**
 * Banner callbacks as a lambda run whenever a banner has loaded.
 */
class SimpleBannerCallback : BannerCallbacks {

    private var onBannerLoaded: (() -> Unit)? = null

    fun setOnBannerLoaded(onBannerLoaded: () -> Unit) {
        this.onBannerLoaded = onBannerLoaded
    }

    override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
        onBannerLoaded?.invoke()
    }
}
