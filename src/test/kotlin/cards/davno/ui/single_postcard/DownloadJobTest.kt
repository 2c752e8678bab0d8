package cards.davno.ui.single_postcard

import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import android.widget.TextView
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Download copies the cached card to Pictures, says where in its dialog and in a "saved"
 * notification, counts one send for the rate dialog, and checks the after-send ad two seconds
 * later (after the one before the send).
 */
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {

    @Test
    fun download() {
        val activity = Screens.boot()
        Screens.agree(activity)
        val cached = Cards.openCached(activity, 5, "card6.jpg")
        val card = Screens.card(activity)
        card.layout.tvDownload.performClick()
        Screens.idle()

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "postcard_6.jpg")
        assertArrayEquals(cached.readBytes(), saved.readBytes())
        val text = activity.getString(R.string.postcard_saved, saved.absolutePath)
        assertEquals(text, Screens.shownDialog(activity, "DownloadDialog")!!.findViewById<TextView>(R.id.tvMessage).text.toString())
        val notice = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals(text, notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping it hands the picture on through the FileProvider, not as a file:// path
        val view = shadowOf(notice.contentIntent).savedIntent
        assertEquals("content", view.data!!.scheme)
        assertArrayEquals(cached.readBytes(), activity.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })

        assertEquals(1, Cards.count(card.viewModel.rateDialogController, "postcardSentCounter"))
        val ads = activity.viewModel.adsController
        assertEquals(1, Cards.count(ads, "bannerCounter"))
        assertTrue(AppHost.waitFor(5_000) { Cards.count(ads, "bannerCounter") == 2 })
    }
}
