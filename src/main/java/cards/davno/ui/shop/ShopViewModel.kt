/*
 * Supplies the shop screen with the offered subscriptions and the premium state, both taken from
 * PremiumController. Construction injects the controller and at once queries subscription details,
 * with this object as the listener. Each reply is published and then starts a subscription to the
 * premium stream on the io scheduler, observed on the main thread. A purchase started through
 * launchBillingFlow marks the flow, so a later active premium value also emits a close signal.
 */
package cards.davno.ui.shop

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cards.davno.controller.PremiumController
import cards.davno.di.component.ViewModelInjection
import cards.davno.ui.base.BaseViewModel
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class ShopViewModel constructor(viewModelInjection: ViewModelInjection) : BaseViewModel(),
        SkuDetailsResponseListener {

    @Inject lateinit var premiumController: PremiumController

    private val subscriptionsObserver: MutableLiveData<List<SkuDetails>> = MutableLiveData()
    private val premiumActiveObserver: MutableLiveData<Boolean> = MutableLiveData()

    // Set once a purchase is started, so the shop closes when premium becomes active.
    private var billingFlowLaunched = false
    private val closeShopObserver: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Must precede loadData, since loadData uses the lateinit premiumController.
        viewModelInjection.inject(this)
        loadData()
    }

    fun subscriptions(): LiveData<List<SkuDetails>> {
        return subscriptionsObserver
    }

    fun premiumActive(): LiveData<Boolean> {
        return premiumActiveObserver
    }

    fun closeShop(): LiveData<Boolean> {
        return closeShopObserver
    }

    private fun loadData() {
        premiumController.querySubscriptions(this)
    }

    fun launchBillingFlow(activity: Activity, product: SkuDetails) {
        // Set before the controller call so that a premium value arriving during the flow already
        // counts as a completed purchase.
        billingFlowLaunched = true
        premiumController.launchBillingFlow(activity, product)
    }

    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?) {
        Timber.tag("TestTag").d("onSkuDetailsResponse, result: ${result.debugMessage}    ${result.responseCode}")
        // A null list is published as empty, so the fragment always gets a reply and can hide its
        // progress bar.
        subscriptionsObserver.value = skuDetailsList ?: emptyList()
        checkPremium()
    }

    private fun checkPremium() {
        // The disposable is handed to add. Each details reply from the controller starts another
        // such subscription.
        add(
                premiumController.subscribePremiumActive()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onPremiumChanged(it)
                                    // Closes only for premium that follows a purchase started
                                    // here. A user who is already premium on opening stays on the
                                    // screen to reach subscription management.
                                    if (billingFlowLaunched && it) {
                                        closeShopObserver.value = true
                                    }
                                },
                                {
                                    // Stream failures go to the error LiveData that the fragment
                                    // observes through error().
                                    errorObserver.value = it
                                }
                        )
        )
    }

    private fun onPremiumChanged(isPremiumActive: Boolean) {
        premiumActiveObserver.value = isPremiumActive
    }
}
