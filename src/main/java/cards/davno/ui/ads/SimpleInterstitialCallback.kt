package cards.davno.ui.ads

import com.appodeal.ads.InterstitialCallbacks

/**
 * Interstitial callbacks as lambdas: one run on every shown ad, one run once on the next close.
 */
class SimpleInterstitialCallback : InterstitialCallbacks {

    private var onShown: (() -> Unit)? = null
    private var singleOnClosed: Runnable? = null

    fun setOnShown(onShown: () -> Unit) {
        this.onShown = onShown
    }

    /**
     * Replaces any close action still waiting; it is dropped once it has run.
     */
    fun setSingleOnClosed(onClosed: Runnable?) {
        singleOnClosed = onClosed
    }

    override fun onInterstitialShown() {
        onShown?.invoke()
    }

    override fun onInterstitialClosed() {
        val onClosed = singleOnClosed
        singleOnClosed = null
        onClosed?.run()
    }
}
