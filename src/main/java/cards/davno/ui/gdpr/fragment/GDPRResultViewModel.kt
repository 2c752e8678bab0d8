/*
 * Passes the user's consent choice to GDPRController. The init block injects the controller, so it
 * is set before onConsentResult can run.
 */
package cards.davno.ui.gdpr.fragment

import cards.davno.controller.GDPRController
import cards.davno.di.component.ViewModelInjection
import cards.davno.ui.base.BaseViewModel
import javax.inject.Inject

class GDPRResultViewModel(injection: ViewModelInjection) : BaseViewModel() {

    @Inject
    lateinit var gdprController: GDPRController

    init {
        injection.inject(this)
    }

    fun onConsentResult(result: Boolean){
        gdprController.setGDPRConsentResponse(result)
    }
}
