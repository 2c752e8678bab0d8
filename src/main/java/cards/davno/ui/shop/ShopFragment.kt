/*
 * Shows one subscription offer and lets the user buy it, cancel, or open subscription management,
 * all driven by LiveData from ShopViewModel. onCreate injects dependencies, then onCreateView
 * inflates the binding, wires the clicks and subscribes to the view model, whose subscription
 * list, premium flag, close signal and errors update the screen. The first offered SkuDetails and
 * the latest premium flag are kept in fields, so the free-trial line can be set up whichever of
 * the two arrives second. Premium users see a management button instead of the purchase buttons.
 */
package cards.davno.ui.shop

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import cards.davno.R
import cards.davno.databinding.FragmentShopBinding
import cards.davno.domain.model.VisualConfig
import cards.davno.ui.base.BaseFragment
import com.android.billingclient.api.SkuDetails
import dagger.android.support.AndroidSupportInjection
import org.threeten.bp.Duration
import javax.inject.Inject

class ShopFragment : BaseFragment() {
    @Inject
    lateinit var visualConfig: VisualConfig

    @Inject
    lateinit var viewModel: ShopViewModel

    lateinit var layout: FragmentShopBinding
    /**
     * First offered product. It stays null until a non-empty subscription list arrives, and the
     * continue and management buttons do nothing while it is null.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Latest premium flag, null until the view model first reports one. It lets
     * handleSubscriptions set up the trial line when premium arrived first.
     */
    private var isPremiumActive: Boolean? = null

    override fun getToolbar(): Toolbar = layout.toolbar

    override fun homeAsUpEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which reads the injected visualConfig and viewModel.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Assigned first because setupWithVisualConfig, setClickListeners, getToolbar and every
        // handler read layout.
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_shop, container, false)

        setupWithVisualConfig(visualConfig)
        setClickListeners()
        subscribeViewModel()

        return layout.root
    }

    private fun setupWithVisualConfig(visualConfig: VisualConfig) {
        layout.appBar.background = ColorDrawable(visualConfig.actionBarColor)
    }

    private fun setClickListeners() {
        layout.btnContinue.setOnClickListener { onContinueButtonClick() }
        layout.btnCancel.setOnClickListener { onCancelButtonClick() }
        layout.btnSubsManagement.setOnClickListener { goToSubscriptionManagement() }
    }

    private fun onContinueButtonClick() {
        skuDetails?.let { viewModel.launchBillingFlow(requireActivity(), it) }
    }

    private fun onCancelButtonClick() {
        findNavController().popBackStack()
    }

    private fun goToSubscriptionManagement() {
        // Opening the account page waits for loaded subscription details, like the continue
        // button.
        skuDetails?.let {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            openPlayStoreAccount(browserIntent)
        }
    }

    private fun openPlayStoreAccount(browserIntent: Intent) {
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "Cant open the browser", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun subscribeViewModel() {
        // Observing with viewLifecycleOwner ties these observers to the current view, so a
        // recreated view registers fresh observers and receives the latest values again.
        viewModel.subscriptions().observe(viewLifecycleOwner) { skuDetails ->
            handleSubscriptions(skuDetails)
        }
        viewModel.premiumActive().observe(viewLifecycleOwner) { premiumActive ->
            handlePremiumActive(premiumActive)
        }
        viewModel.closeShop().observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        viewModel.error().observe(viewLifecycleOwner) { handleError(it) }
    }

    /**
     * Hides the spinner on every reply. With an empty list the info block stays hidden and
     * skuDetails keeps its previous value.
     */
    private fun handleSubscriptions(skuDetails: List<SkuDetails>) {
        layout.progressBar.visibility = View.GONE

        if (skuDetails.isNotEmpty()) {
            layout.subsInfo.visibility = View.VISIBLE
            this.skuDetails = skuDetails[0]
            setupSubscriptionInfo()
            // Covers the case where the premium flag came before the product list.
            isPremiumActive?.let { setupSubscriptionTrial(skuDetails[0], it) }
        }
    }

    private fun setupSubscriptionInfo() {
        skuDetails?.let {
            layout.tvName.text = it.title
            layout.tvDescription.text = it.description
            layout.tvPrice.text = getString(R.string.shop_subs_price_pattern, it.price)
        }
    }

    private fun handleError(throwable: Throwable) {
        layout.progressBar.visibility = View.GONE
        showError(throwable)
    }

    private fun handlePremiumActive(premiumActive: Boolean) {
        // Stored before anything else, so a later subscription list can still set up the trial
        // line.
        isPremiumActive = premiumActive
        skuDetails?.let {
            setupSubscriptionTrial(it, premiumActive)
        }
        if (premiumActive) {
            layout.subsButtons.visibility = View.GONE
            layout.btnSubsManagement.visibility = View.VISIBLE
        } else {
            layout.btnSubsManagement.visibility = View.GONE
            layout.subsButtons.visibility = View.VISIBLE
        }
    }

    private fun setupSubscriptionTrial(skuDetails: SkuDetails, premiumActive: Boolean) {
        val freeTrialString = extractTrialDays(skuDetails.freeTrialPeriod)
        // The trial appears only for non-premium users and only when the period parsed to a day
        // count.
        if (freeTrialString.isNotEmpty() && !premiumActive) {
            layout.tvFreeTrial.visibility = View.VISIBLE
            // The same day count fills both placeholders of the pattern.
            layout.tvFreeTrial.text =
                    getString(R.string.shop_subs_free_trial_pattern, freeTrialString, freeTrialString)
        } else {
            layout.tvFreeTrial.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                findNavController().popBackStack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Turns the ISO-8601 trial period into whole days. For example, P3D gives 3, and P1DT12H gives
     * 1 because toDays truncates. Any string Duration cannot parse, such as a week-based period,
     * gives an empty result, which hides the trial line.
     */
    private fun extractTrialDays(trialPeriod: String): String {
        return try {
            Duration.parse(trialPeriod).toDays().toString()
        } catch (t: Throwable) {
            ""
        }
    }
}
