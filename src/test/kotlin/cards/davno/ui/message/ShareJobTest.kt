/*
 * Checks sharing from an opened card. Share navigates to the message bottom sheet, whose arguments
 * carry the path of the cached file that Cards.openCached returned for position 4. Send then
 * starts a chooser that wraps an ACTION_SEND intent. The sheet helper finds the sheet through the
 * nav host's child fragment manager. The final wait needs the sheet gone and the destination back
 * on the single card.
 */
package cards.davno.ui.message

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import cards.davno.ui.single_postcard.Cards
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Share opens the message sheet for the card's cached file; send starts the system share
 * sheet with the file, the config's subject and signature under the user's message, and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ShareJobTest {

    @Test
    fun shareToOtherApps() {
        val activity = Screens.boot()
        // Orange confetti, a GIF
        val file = Cards.openCached(activity, 4, "card5.gif")
        // The sheet appears after navigation, so the test waits for its view before reading
        // anything from it.
        Screens.card(activity).layout.tvShare.performClick()
        assertTrue(AppHost.waitFor { sheet(activity)?.view != null })
        val sheet = sheet(activity)!!
        assertEquals(R.id.messageFragment, Screens.destination(activity))
        assertTrue(sheet.dialog is BottomSheetDialog && sheet.dialog!!.isShowing)
        // The sheet gets the file path as an argument, not the card.
        assertEquals(file.path, sheet.requireArguments().getString("postcard_file_path"))

        sheet.requireView().findViewById<EditText>(R.id.etMessage).setText("Hi Anna")
        sheet.requireView().findViewById<android.view.View>(R.id.btnSend).performClick()
        // Idling lets the send click run and start the chooser.
        Screens.idle()
        val chooser = Screens.started(activity)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent in EXTRA_INTENT, so the test reads that inner
        // intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // One list comparison reports every wrong field at once. The type follows the .gif file,
        // the stream is a content uri under the app's authority, and the text puts the typed
        // message first, then the signature on a new line.
        assertEquals(
            listOf(Intent.ACTION_SEND, "image/gif", Uri.parse("content://cards.davno.bdaygif.en/cards/card5.gif"),
                "Happy Birthday!", "Hi Anna\nSent with a birthday card app"),
            listOf(send.action, send.type, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM),
                send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)))
        assertTrue(AppHost.waitFor { Screens.destination(activity) == R.id.singlePostcardFragment && sheet(activity) == null })
    }

    /**
     * Returns null once the sheet is dismissed, and the last wait relies on that; the !! assumes
     * the nav host fragment exists.
     */
    private fun sheet(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull()
}
