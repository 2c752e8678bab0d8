/*
 * Tracks, through the Play Billing client, whether the user holds an active subscription and which
 * one-off products are purchased, and reports both to registered listeners. Adding a premium
 * listener starts a check: if the client is not ready it connects first; on success it reads the
 * cached subscriptions, and any other setup result marks premium inactive. The client reports
 * finished purchase flows back through onPurchasesUpdated, which rechecks both subscriptions and
 * in-app products. Detail queries, the purchase flow and consumption go straight to the same
 * lazily built client.
 */
package cards.davno.data

import android.app.Activity
import android.content.Context

import cards.davno.domain.contract.LocalConfig

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import timber.log.Timber

class InAppBilling(
    val context: Context,
    val localConfig: LocalConfig
) : PurchasesUpdatedListener {

    /**
     * The same ids are sent for both the SUBS and the INAPP detail queries.
     */
    private val skuList: List<String> = localConfig.skuList
    /**
     * Nullable only so requireBillingClient can build it lazily; init fills it straight away.
     */
    private var billingClient: BillingClient? = null
    private val premiumListeners: MutableSet<PremiumListener>
    private val inAppPurchasesChangedListeners: MutableSet<InAppPurchasesExistListener>

    /**
     * Stays false until a check completes; only this class changes it.
     */
    var isPremiumActive = false
        private set

    init {
        premiumListeners = HashSet<PremiumListener>()
        inAppPurchasesChangedListeners = HashSet<InAppPurchasesExistListener>()
        billingClient = requireBillingClient()
    }

    /**
     * Every add reruns the check and notifies all listeners, not just the new one; a duplicate add
     * is ignored by the set but still triggers the check.
     */
    fun addPremiumListener(listener: PremiumListener) {
        premiumListeners.add(listener)
        onNewPremiumListener()
    }

    fun removePremiumChangeListener(listener: PremiumListener?) {
        premiumListeners.remove(listener)
    }

    /**
     * Adding does not query anything; these listeners hear only after onPurchasesUpdated.
     */
    fun addInAppPurchasesExistListener(listener: InAppPurchasesExistListener) {
        inAppPurchasesChangedListeners.add(listener)
    }

    fun removeInAppPurchasesExistListener(listener: InAppPurchasesExistListener?) {
        inAppPurchasesChangedListeners.remove(listener)
    }

    /**
     * Builds the client on first use and returns the same one afterwards, with this object as its
     * purchase listener.
     */
    private fun requireBillingClient(): BillingClient {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        }
        return billingClient!!
    }

    private fun onNewPremiumListener() {
        Timber.tag("TestTag").d("billingClient.isReady(): " + billingClient?.isReady())
        // queryPurchases needs a connected client, so a client that is not ready connects first
        // and checks from the setup callback.
        if (billingClient == null || !billingClient!!.isReady) {
            startConnection()
        } else {
            checkPremium()
        }
    }

    private fun startConnection() {
        requireBillingClient().startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.tag("TestTag")
                    .d("onBillingSetupFinished(), billingResult: " + billingResult)
                // Every code other than OK, including BILLING_UNAVAILABLE, sets premium to false
                // and notifies listeners.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> checkPremium()
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> billingUnavailable()
                    else -> billingUnavailable()
                }
            }

            // Nothing reconnects here; the next addPremiumListener sees the client not ready and
            // starts a connection.
            override fun onBillingServiceDisconnected() {
                Timber.tag("ParBill").d("onBillingServiceDisconnected()")
            }

        })
    }

    /**
     * The result code and the passed list are ignored; both states are reread from the client's
     * cached purchases.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        checkPremium()
        checkInAppPurchases()
    }

    private fun checkPremium() {
        val result = requireBillingClient().queryPurchases(BillingClient.SkuType.SUBS)
        // Premium is active if any subscription is in PURCHASED state; pending ones, and a null
        // list, give false.
        isPremiumActive = result.purchasesList.orEmpty().any { isPurchased(it) }
        notifyPremiumListeners()
    }

    private fun checkInAppPurchases() {
        val result = requireBillingClient().queryPurchases(BillingClient.SkuType.INAPP)
        // When the list is null, no listener is called; an empty filtered list is still delivered.
        result.purchasesList?.let { purchases ->
            notifyInAppPurchasesChangedListeners(purchases.filter { isPurchased(it) })
        }
    }

    private fun isPurchased(purchase: Purchase): Boolean {
        return purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    }

    private fun billingUnavailable() {
        isPremiumActive = false
        notifyPremiumListeners()
    }

    private fun notifyPremiumListeners() {
        for (listener in premiumListeners) {
            listener.onPremiumChanged(isPremiumActive)
        }
    }

    private fun notifyInAppPurchasesChangedListeners(purchasesList: List<Purchase>) {
        for (listener in inAppPurchasesChangedListeners) {
            listener.inAppPurchases(purchasesList)
        }

    }

    /**
     * Results arrive later through the listener; the connection is not checked first.
     */
    fun querySubs(listener: SkuDetailsResponseListener) {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(skuList)
            .build()
        requireBillingClient().querySkuDetailsAsync(params, listener)
    }

    fun queryInApp(listener: SkuDetailsResponseListener) {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(skuList)
            .build()
        requireBillingClient().querySkuDetailsAsync(params, listener)
    }

    fun launchBillingFlow(activity: Activity, product: SkuDetails) {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(product)
            .build()
        requireBillingClient().launchBillingFlow(activity, params)
    }

    /**
     * Consuming a purchase lets the same in-app product be bought again.
     */
    fun consumeAsync(purchaseToken: String) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        // The consume result is ignored
        val listener = ConsumeResponseListener { _, _ ->

        }
        requireBillingClient().consumeAsync(consumeParams, listener)
    }

    interface PremiumListener {
        fun onPremiumChanged(isPremiumActive: Boolean)
    }

    interface InAppPurchasesExistListener {
        fun inAppPurchases(purchasesList: List<Purchase>)
    }

}
