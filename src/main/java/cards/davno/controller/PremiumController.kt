/*
 * Connects InAppBilling to streams for premium status and store availability. On construction it
 * registers for premium changes and for existing in-app purchases, then seeds store availability
 * from LocalConfig. Premium reads false until billing reports otherwise, and each premium change
 * re-reads store availability. Product queries that fail with IllegalArgumentException mark the
 * store unavailable instead of letting the error through to the caller.
 */
package cards.davno.controller

import android.app.Activity

import cards.davno.data.InAppBilling
import cards.davno.data.InAppBilling.InAppPurchasesExistListener
import cards.davno.data.InAppBilling.PremiumListener
import cards.davno.domain.contract.LocalConfig

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import timber.log.Timber

class PremiumController(
    private val inAppBilling: InAppBilling,
    private val localConfig: LocalConfig
    ) : PremiumListener, InAppPurchasesExistListener {

    private val storeEnabledSubject: Subject<Boolean> by lazy { BehaviorSubject.create<Boolean>() }
    private val premiumSubject: Subject<Boolean> by lazy { BehaviorSubject.createDefault<Boolean>(false) }

    init {
        inAppBilling.addPremiumListener(this)
        inAppBilling.addInAppPurchasesExistListener(this)
        storeEnabledSubject.onNext(localConfig.hasStore())
    }

    fun subscribePremiumActive(): Flowable<Boolean> = premiumSubject.toFlowable(BackpressureStrategy.LATEST)

    fun subscribeStoreEnabled(): Flowable<Boolean> = storeEnabledSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun onPremiumChanged(isPremiumActive: Boolean) {
        Timber.tag("PremiumTag").d("isPremiumActive: $isPremiumActive")
        storeEnabledSubject.onNext(localConfig.hasStore())
        premiumSubject.onNext(isPremiumActive)
    }

    /**
     * Each reported purchase is consumed by its token, so in-app items can be bought again.
     */
    override fun inAppPurchases(purchasesList: List<Purchase>) =
        purchasesList.forEach { inAppBilling.consumeAsync(it.purchaseToken) }

    fun querySubscriptions(listener: SkuDetailsResponseListener) {
        try {
            inAppBilling.querySubs(listener)
        } catch (e: IllegalArgumentException) {
            storeEnabledSubject.onNext(false)
        }
    }

    fun queryInApp(listener: SkuDetailsResponseListener) {
        try {
            inAppBilling.queryInApp(listener)
        } catch (e: IllegalArgumentException) {
            storeEnabledSubject.onNext(false)
        }
    }

    fun launchBillingFlow(activity: Activity, product: SkuDetails?) {
        // product must be non-null; a null throws NullPointerException before any billing flow
        // starts.
        inAppBilling.launchBillingFlow(activity, product!!)
    }
}
