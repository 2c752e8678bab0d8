package cards.davno.ui.single_postcard

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import cards.davno.R
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With the storage permission granted, Facebook and Messenger shares go to the app
 * that is installed, the full app first, then the lite one; Messenger falls back to its share
 * component; with nothing to take the share, "please install".
 */
@RunWith(RobolectricTestRunner::class)
class SocialShareJobTest {

    @Test
    fun facebookShare() {
        val activity = open()
        val button = Screens.card(activity).layout.tvFacebookShare
        assertEquals(null, share(button, activity))
        assertEquals(activity.getString(R.string.please_install_facebook), Cards.dialogMessage())

        install(activity, "com.facebook.lite")
        assertEquals("com.facebook.lite", share(button, activity)!!.`package`)
        install(activity, "com.facebook.katana")
        assertEquals("com.facebook.katana", share(button, activity)!!.`package`)
    }

    @Test
    fun messengerShare() {
        val activity = open()
        val button = Screens.card(activity).layout.tvMessengerShare
        // Neither app found by the share intent: Messenger's share component, started when it is there
        val direct = ComponentName("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler")
        assertEquals(direct, share(button, activity)!!.component)
        shadowOf(activity.application).checkActivities(true)
        assertEquals(null, share(button, activity))
        assertEquals(activity.getString(R.string.please_install_messenger), Cards.dialogMessage())

        install(activity, "com.facebook.mlite")
        assertEquals("com.facebook.mlite", share(button, activity)!!.`package`)
        install(activity, "com.facebook.orca")
        assertEquals("com.facebook.orca", share(button, activity)!!.`package`)
    }

    /** Opens Purple gift, cached, with the storage permission granted. */
    private fun open(): MainActivity = Screens.boot().also {
        Cards.openCached(it, 5, "card6.jpg")
        shadowOf(it.application).grantPermissions(WRITE_EXTERNAL_STORAGE)
    }

    /** Presses [button] and returns the share intent started, checked for the card's file. */
    private fun share(button: View, activity: MainActivity): Intent? {
        button.performClick()
        Screens.idle()
        return Screens.started(activity)?.also {
            assertEquals(Intent.ACTION_SEND to "image/jpeg", it.action to it.type)
            assertEquals(Uri.parse("content://cards.davno.bdaygif.en/cards/card6.jpg"), it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
    }

    private fun install(activity: MainActivity, pkg: String) {
        val share = ComponentName(pkg, "$pkg.Share")
        shadowOf(activity.packageManager).run {
            addActivityIfNotPresent(share)
            addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("image/*")
            })
        }
    }
}
