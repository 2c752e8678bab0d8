/*
 * Opens the other-apps screen from the list menu and checks that it shows exactly two rows, in
 * order. A tap on the first row starts an ACTION_VIEW intent with its link. A tap on the second,
 * made after activity checking is switched on, shows the not-found toast instead.
 */
package cards.davno.ui.other_apps

import android.content.Intent
import android.widget.TextView
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The menu opens the config's other apps (those with a link); a tap opens the link, or
 * shows a toast when nothing can open it.
 */
@RunWith(RobolectricTestRunner::class)
class OtherAppsJobTest {

    @Test
    fun otherApps() {
        val activity = Screens.boot()
        Screens.clickMenu(activity, R.id.action_apps)
        // Waits until the fragment's view exists and exactly two rows are laid out before reading
        // them.
        assertTrue(AppHost.waitFor { (Screens.current(activity) as? OtherAppsFragment)?.takeIf { it.view != null }?.layout?.rvOtherApps?.childCount == 2 })
        val rows = (Screens.current(activity) as OtherAppsFragment).layout.rvOtherApps.let { rv -> (0..1).map { rv.getChildAt(it) } }
        assertEquals(listOf("Anniversary Cards", "Holiday Cards"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })

        rows[0].performClick()
        val intent = Screens.started(activity)!!
        assertEquals(Intent.ACTION_VIEW to "https://apps.example/anniversary-cards", intent.action to intent.dataString)

        // After this, starting an intent that no activity resolves fails. That drives the second
        // row into the toast path, while the first row's start has already passed.
        shadowOf(activity.application).checkActivities(true)
        rows[1].performClick()
        assertEquals(activity.getString(R.string.activity_not_fount_toast), ShadowToast.getTextOfLatestToast())
    }
}
