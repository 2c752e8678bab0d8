/*
 * Hosts the app's navigation graph and turns LiveData events from the injected MainViewModel into
 * screen changes, dialogs, ads and external intents. onCreate injects dependencies, inflates the
 * binding, wires the reload button and a destination listener, then subscribes to the view model
 * streams for the activity's lifecycle. The disable-ads and rate popup streams are observed only
 * while the postcard list or single postcard screen is shown, and isPopupsObserved tracks that
 * state. The main graph is set only after the view model signals that the main screen may open,
 * and the error group is shown only before that.
 */
package cards.davno.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import cards.davno.R
import cards.davno.databinding.ActivityMainBinding
import cards.davno.domain.model.VisualConfig
import cards.davno.ui.ads.AdsDisplayManager
import cards.davno.ui.disable_ads.DisableAdsDialog
import cards.davno.ui.gdpr.GDPRActivity
import cards.davno.ui.rate.FeedbackDialog
import cards.davno.ui.rate.RateDialog
import cards.davno.ui.single_postcard.extension.ShopExtensionFactory
import cards.davno.ui.status_bar.StatusBarColorizer
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    private val statusBarColorizer = StatusBarColorizer(this)

    /**
     * Built lazily because each dialog's listener is viewModel, a lateinit injected in onCreate;
     * building at construction would read it before assignment and throw. Each dialog is then
     * created once and reused on every show.
     */
    private val rateDialog by lazy {
        RateDialog().apply {
            rateListener = viewModel
        }
    }

    private val feedbackDialog by lazy {
        FeedbackDialog().apply {
            feedbackListener = viewModel
        }
    }

    private val disableAdsDialog by lazy {
        DisableAdsDialog().apply {
            disableAdsClickListener = viewModel
        }
    }

    @Inject
    lateinit var viewModel: MainViewModel

    @Inject
    lateinit var adsDisplayer: AdsDisplayManager

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var layout: ActivityMainBinding

    lateinit var navController: NavController

    /**
     * Stops the same popup observers from being added twice and skips removal when none were
     * added.
     */
    private var isPopupsObserved = false

    private var isMainScreenOpened = false

    /**
     * Kept as fields so the exact instances passed to observe can later be passed to
     * removeObserver; a fresh lambda would not match and could not be removed.
     */
    private val showDisableAdsObserver = Observer<Boolean> {
        showDisableAds()
    }

    private val onRateEventObserver = Observer<OnRateEvent> {
        onRateEvent(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("VisualTag").d("MainActivity onCreate")
        // Must run before subscribeViewModel and before any lazy dialog is touched, since both
        // read the injected fields.
        AndroidInjection.inject(this)
        layout = DataBindingUtil.setContentView(this, R.layout.activity_main)
        layout.reload.setOnClickListener {
            viewModel.reloadData()
        }
        // Needs the content view set first, because the nav host fragment lives in activity_main.
        navController = Navigation.findNavController(this, R.id.navHostFragment)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            onDestinationChanged(destination)
        }
        subscribeViewModel()
    }

    private fun onDestinationChanged(destination: NavDestination) {
        Timber.d("onDestinationChanged: $destination")
        when (destination.id) {
            //Если открываем главный экран со списком открыток и экран одной открытки, то подписываемся на эмитеры
            R.id.postcardListFragment,
            R.id.singlePostcardFragment -> {
                // Navigating from the list to a single postcard stays in this branch, and the flag
                // keeps the existing subscription instead of adding another.
                if (!isPopupsObserved) {
                    Timber.d("observe popups")
                    viewModel.showDisableAds().observe(this, showDisableAdsObserver)
                    viewModel.onRateEvent().observe(this, onRateEventObserver)
                    isPopupsObserved = true
                }
            }
            //Если любой другой экран, то отсоединяемся от эмиттеров
            else -> {

                // Leaving for a non-popup screen while nothing is subscribed, for example moving
                // between two such screens, needs no work.
                if (!isPopupsObserved) {
                    return
                }
                Timber.d("hasActiveObservers: ${viewModel.showDisableAds().hasActiveObservers()}")
                Timber.d("remove popups observer")

                viewModel.showDisableAds().removeObserver(showDisableAdsObserver)
                viewModel.onRateEvent().removeObserver(onRateEventObserver)

                Timber.d("hasActiveObservers: ${viewModel.showDisableAds().hasActiveObservers()}")
                isPopupsObserved = false
            }
        }
    }

    private fun subscribeViewModel() {
        // Every stream uses the activity as lifecycle owner, so these observers are dropped
        // automatically when it is destroyed.
        viewModel.initAdsDisplayer().observe(this, Observer { processInitAdsDisplayer(it) })
        viewModel.openGDPRAgreement().observe(this, Observer {
            if (it) {
                openGDPRAgreement()
            }
        })
        viewModel.openMainScreen().observe(this, Observer { processOpenScreen(it) })
        viewModel.showProgress().observe(this, Observer { processShowProgress(it) })
        viewModel.visualConfig().observe(this, Observer { colorizeStatusBar(it) })
        viewModel.error().observe(this, Observer { processError(it) })
        viewModel.showInterstitialAds().observe(this, Observer { showInterstitialAds() })
        viewModel.openShop().observe(this, Observer { openShop() })
    }

    private fun processInitAdsDisplayer(adsInitializer: AdsInitializer) {
        // Ads are set up with the current premium and GDPR consent flags.
        adsDisplayer.initialize(this, adsInitializer.isPremiumActive(), adsInitializer.isGDPRAgree())
    }

    private fun openGDPRAgreement() {
        val intent = Intent(this, GDPRActivity::class.java)
        intent.putExtra("back_enabled", false)
        startActivity(intent)
    }

    private fun processOpenScreen(openMainScreen: Boolean) {
        Timber.tag("TestTag").d("processOpenScreen: $openMainScreen")
        // False values are ignored, so isMainScreenOpened only ever changes from false to true.
        // Each true emission calls setGraph again, which replaces the graph and returns to its
        // start destination.
        if (openMainScreen) {
            isMainScreenOpened = openMainScreen
            layout.errorGroup.visibility = View.GONE
            layout.progressBar.visibility = View.GONE
            navController.setGraph(R.navigation.main_graph)
        }
    }

    private fun processShowProgress(show: Boolean) {
        // Hiding progress leaves the error group as it is.
        if (show) {
            layout.errorGroup.visibility = View.GONE
            layout.progressBar.visibility = View.VISIBLE
        } else {
            layout.progressBar.visibility = View.GONE
        }
    }

    private fun colorizeStatusBar(visualConfig: VisualConfig) {
        statusBarColorizer.colorize(visualConfig.actionBarColor)
    }

    private fun processError(t: Throwable) {
        // Once the main screen has opened, errors leave the UI unchanged.
        if (!isMainScreenOpened) {
            layout.errorGroup.visibility = View.VISIBLE
        }
    }

    private fun showInterstitialAds() {
        adsDisplayer.showInterstitial()
    }

    private fun showDisableAds() {
        Timber.d("showDisableAds()")
        disableAdsDialog.show(supportFragmentManager, "DisableAdsDialog")
    }

    private fun openShop() {
        try {
            // If the extension overrides the shop, it handles navigation itself; otherwise the
            // shop fragment is opened directly. NavController.navigate throws
            // IllegalArgumentException when the destination can't be reached from the current one,
            // and the catch prints that error instead of crashing the activity.
            if (ShopExtensionFactory.get().isOverrideShop()) {
                ShopExtensionFactory.get().navigateToShop(navController)
            } else {
                navController.navigate(R.id.shopFragment)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onRateEvent(event: OnRateEvent) {
        Timber.tag("AdsTag").d("onRateEvent()")
        when (event) {
            is OnRateEvent.ShowRateAppDialog -> rateDialog.show(supportFragmentManager, "RateDialog")
            is OnRateEvent.ShowFeedbackDialog -> showFeedbackDialog(event.rate)
            is OnRateEvent.SendFeedback -> sendFeedback(event)
            is OnRateEvent.OpenGooglePlayRate -> openGooglePlayRate()
        }
    }

    private fun openGooglePlayRate() {
        // Builds a market URI from this app's package name. With no app to handle it,
        // startActivity throws ActivityNotFoundException and a toast is shown.
        val uri = Uri.parse("market://details?id=" + packageName)
        val gotoMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(gotoMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    private fun showFeedbackDialog(rate: Int) {
        // The rating is set before show so the dialog opens with the chosen value.
        feedbackDialog.setRate(rate)
        feedbackDialog.show(supportFragmentManager, "FeedbackDialog")
    }

    private fun sendFeedback(args: OnRateEvent.SendFeedback) {
        // ACTION_SENDTO with a mailto URI limits handlers to mail apps. The address is also passed
        // as EXTRA_EMAIL, together with the subject and body.
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", args.email, null
        ))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, args.title)
        sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(args.email))
        sendIntent.putExtra(Intent.EXTRA_TEXT, args.message)

        try {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.send_mail)))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_installed_email_clients, Toast.LENGTH_SHORT).show()
        }
    }
}
