package cards.davno.ui.single_postcard

import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Steps on the card screen that the single postcard tests share. */
object Cards {

    /**
     * Opens the card at [position] of the shown list and waits until its full image is in the card
     * cache; activities started before (GDPR) are passed over.
     */
    fun openCached(activity: MainActivity, position: Int, name: String): File {
        newFileProviderRoots()
        Screens.openCard(activity, position)
        while (Screens.started(activity) != null) continue
        val file = File(activity.filesDir, "cards_cache/$name")
        assertTrue(AppHost.waitFor { file.exists() })
        return file
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which here still holds the app
     * data dir of an earlier test in the same sandbox: cleared, as in a new process.
     */
    fun newFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; get(null) } as HashMap<*, *>).clear()

    /** Swipes [pager] to [item] as a finger does: it scrolls, settles and reports its scroll states. */
    fun swipe(pager: ViewPager2, item: Int) {
        pager.setCurrentItem(item, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The message of the dialog shown last. */
    fun dialogMessage(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /** The value of [owner]'s private Int field [name]. */
    fun count(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).run { isAccessible = true; getInt(owner) }
}
