package cards.davno.ui.rate

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.gdpr.GDPRActivity
import cards.davno.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every two sends (downloads of a card without text) bring the rate dialog until the app
 * is rated; "not now" starts nothing; fewer than five stars opens the feedback dialog, whose
 * message goes out as an email intent.
 */
@RunWith(RobolectricTestRunner::class)
class RateJobTest {

    @Test
    fun rateApp() {
        val controller = Screens.start()
        val activity = controller.get()
        assertEquals(GDPRActivity::class.java.name, Screens.started(activity)!!.component!!.className)
        Screens.openCard(activity, 5)

        twoSends(activity)
        Screens.shownDialog(activity, "RateDialog")!!.run {
            assertFalse(findViewById<View>(R.id.btnRate).isEnabled)
            findViewById<View>(R.id.btnNotNow).performClick()
        }
        Screens.idle()
        assertNull(Screens.shownDialog(activity, "RateDialog"))
        assertNull(Screens.started(activity))

        twoSends(activity)
        Screens.shownDialog(activity, "RateDialog")!!.run {
            findViewById<RatingBar>(R.id.ratingBar).rating = 3f
            findViewById<View>(R.id.btnRate).performClick()
        }
        Screens.idle()
        Screens.shownDialog(activity, "FeedbackDialog")!!.run {
            findViewById<EditText>(R.id.etMessage).setText("More cakes")
            findViewById<View>(R.id.btnSend).performClick()
        }
        Screens.idle()
        val email = Screens.started(activity)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:feedback@mail.example", "Happy Birthday GIFs (3)", "More cakes"),
            listOf(email.action, "${email.scheme}:${email.data!!.schemeSpecificPart}", email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_TEXT)))

        twoSends(activity)
        assertNull(Screens.shownDialog(activity, "RateDialog"))

        // A recreated activity (e.g. after rotation) is not sent the feedback again
        val recreated = controller.recreate().get()
        Screens.idle()
        assertTrue(generateSequence { Screens.started(recreated) }.none { it.action == Intent.ACTION_CHOOSER })
        assertNull(Screens.shownDialog(recreated, "FeedbackDialog"))
    }

    /** Downloads the shown card twice (once it is in the card cache). */
    private fun twoSends(activity: MainActivity) = repeat(2) {
        val card = Screens.card(activity)
        assertTrue(AppHost.waitFor {
            Screens.shownDialog(activity, "DownloadDialog") != null || run { card.layout.tvDownload.performClick(); false }
        })
        Screens.shownDialog(activity, "DownloadDialog")!!.findViewById<View>(R.id.btnOk).performClick()
        Screens.idle()
    }
}
