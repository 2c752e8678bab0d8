/*
 * Runs the consent screen end to end: booting the main activity must first start GDPRActivity, and
 * open replays each started intent into a fresh GDPRActivity. On that first run back is blocked,
 * and yes stores true both in shared preferences and in the ads displayer. Opened again from the
 * list menu, back finishes the screen, and no then stores false in both places. The steps must
 * stay in this order, because only the first open blocks back.
 */
package cards.davno.ui.gdpr

import android.content.Intent
import android.view.View
import android.widget.TextView
import cards.davno.R
import cards.davno.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The stub config is covered and nothing is answered yet, so the start opens the
 * agreement, which back does not leave; the answer is stored and passed to the ads; the list menu
 * reopens it with back enabled.
 */
@RunWith(RobolectricTestRunner::class)
class GDPRJobTest {

    @Test
    fun gdprConsent() {
        val activity = Screens.boot()
        val prefs = activity.viewModel.sharedPreferences
        // The first intent the booted activity starts must be the consent screen, since nothing
        // has been answered yet.
        val first = Screens.started(activity)!!
        assertEquals(GDPRActivity::class.java.name, first.component!!.className)

        val agreement = open(first)
        // Back on the first run has to leave the activity running, so the user must choose.
        agreement.onBackPressedDispatcher.onBackPressed()
        assertFalse(agreement.isFinishing)
        agreement.findViewById<View>(R.id.tvYes).performClick()
        Screens.idle()
        assertEquals(activity.getString(R.string.gdpr_agree_text), agreement.findViewById<TextView>(R.id.tvText).text.toString())
        // The default of false lets this pass only if true was actually written.
        assertTrue(prefs.getBoolean("gdpr_consent", false))
        assertTrue(activity.viewModel.initAdsDisplayer().value!!.isGDPRAgree())
        agreement.findViewById<View>(R.id.layClose).performClick()
        assertTrue(agreement.isFinishing)

        Screens.clickMenu(activity, R.id.action_gdpr_consent)
        // The menu click starts a new intent, which must again target the consent screen.
        val again = Screens.started(activity)!!
        assertEquals(GDPRActivity::class.java.name, again.component!!.className)
        open(again).let {
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
        // A second instance from the same intent, because the previous one is already finishing.
        val disagree = open(again)
        disagree.findViewById<View>(R.id.tvNo).performClick()
        Screens.idle()
        assertEquals(activity.getString(R.string.gdpr_disagree_text), disagree.findViewById<TextView>(R.id.tvText).text.toString())
        // The default of true lets this pass only if false was actually written.
        assertFalse(prefs.getBoolean("gdpr_consent", true))
        assertFalse(activity.viewModel.initAdsDisplayer().value!!.isGDPRAgree())
    }

    /**
     * setup runs the activity through create, start and resume with the given intent, so each call
     * returns a new instance.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(GDPRActivity::class.java, intent).setup().get()
}
