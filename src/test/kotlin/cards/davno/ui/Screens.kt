package cards.davno.ui

import android.app.Dialog
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.main.MainActivity
import cards.davno.ui.postcard_list.PostcardListFragment
import cards.davno.ui.single_postcard.SinglePostcardFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The app's screens as the job tests drive them: MainActivity booted against the stub server. */
object Screens {

    /** Boots MainActivity and waits until the list shows the stub server's cards. */
    fun boot(): MainActivity = start().get()

    /** As [boot], keeping the controller, so that a test can recreate the activity. */
    fun start(): ActivityController<MainActivity> {
        AppHost.server
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { listShown(it.get()) }
    }

    fun listShown(activity: MainActivity) =
        assertTrue(AppHost.waitFor { (current(activity) as? PostcardListFragment)?.let { it.view != null && it.cardsAdapter.itemCount > 2 } == true })

    fun idle() = AppHost.waitFor { true }

    fun current(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment

    fun list(activity: MainActivity) = current(activity) as PostcardListFragment

    fun card(activity: MainActivity) = current(activity) as SinglePostcardFragment

    fun destination(activity: MainActivity) = activity.navController.currentDestination?.id

    fun menu(activity: MainActivity): Menu = list(activity).layout.toolbar.menu

    fun clickMenu(activity: MainActivity, id: Int) {
        assertTrue(menu(activity).performIdentifierAction(id, 0))
        idle()
    }

    /** The list's item at adapter [position], scrolled into view. */
    fun item(activity: MainActivity, position: Int): View {
        val rv = list(activity).layout.rvCards
        rv.scrollToPosition(position)
        idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A list item's marks shown: P premium, A animated, S sticker. */
    fun marks(item: View) = listOf(R.id.ivPremiumIcon to "P", R.id.ivAnimatedIcon to "A", R.id.ivSticker to "S")
        .filter { item.findViewById<View>(it.first).visibility == View.VISIBLE }
        .joinToString("") { it.second }

    /** Opens the card at [position] of the shown cards (the header comes first). */
    fun openCard(activity: MainActivity, position: Int = 0) {
        item(activity, position + 1).performClick()
        assertTrue(AppHost.waitFor { (current(activity) as? SinglePostcardFragment)?.view?.let { card(activity).layout.header.text.isNotEmpty() } == true })
    }

    /** Swipes the card pager between its first two real pages, so every swipe shows a card. */
    fun swipe(activity: MainActivity) {
        val pager = card(activity).layout.imageViewPager
        pager.setCurrentItem(if (pager.currentItem == 1) 2 else 1, false)
        idle()
    }

    /** The dialog of the fragment tagged [tag] anywhere in the activity, if it is showing. */
    fun shownDialog(activity: MainActivity, tag: String): Dialog? {
        fun find(manager: FragmentManager): Fragment? =
            manager.findFragmentByTag(tag) ?: manager.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return (find(activity.supportFragmentManager) as? DialogFragment)?.dialog?.takeIf { it.isShowing }
    }

    fun started(activity: MainActivity): Intent? = shadowOf(activity).nextStartedActivity

    /** The user agrees to GDPR consent, as GDPRResultFragment reports it. */
    fun agree(activity: MainActivity) {
        activity.viewModel.gdprController.setGDPRConsentResponse(true)
        idle()
    }
}
