package cards.davno.ui.main

import android.view.View
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.stub.PostcardsServer
import cards.davno.ui.Screens
import cards.davno.ui.postcard_list.PostcardListFragment
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Start and load through MainActivity as the app joins it: progress while the config loads from the
 * stub server, the list once it is there, the cache on later starts; with no server the error
 * group, and reload opens the list once the server answers.
 */
@RunWith(RobolectricTestRunner::class)
class StartAndLoadJobTest {

    @Before
    fun setUp() {
        AppHost.server
    }

    @Test
    fun startAndLoad() {
        // No looper idling in create and start, so the fetch cannot have landed yet
        val first = Robolectric.buildActivity(MainActivity::class.java).create().start()
        assertEquals(View.VISIBLE, first.get().layout.progressBar.visibility)
        first.postCreate(null).resume().visible()
        assertTrue(AppHost.waitFor { listShown(first.get()) })
        assertEquals(View.GONE, first.get().layout.progressBar.visibility)
        val cache = File(first.get().filesDir, "cached_data")
        assertTrue(cache.readText().contains("Candle light"))
        first.pause().stop().destroy()

        // A later start: the list at once, no progress, and the cache rewritten by the refresh
        cache.setLastModified(0)
        val later = Robolectric.buildActivity(MainActivity::class.java).create().start()
        assertEquals(R.id.postcardListFragment, Screens.destination(later.get()))
        assertEquals(View.GONE, later.get().layout.progressBar.visibility)
        later.postCreate(null).resume().visible()
        assertTrue(AppHost.waitFor { listShown(later.get()) && cache.lastModified() > 0 })
    }

    @Test
    fun loadErrorAndReload() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("postcards.server", "http://127.0.0.1:$port/")
        val server = PostcardsServer(port)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val layout = activity.layout
            assertTrue(AppHost.waitFor { layout.errorGroup.visibility == View.VISIBLE })
            assertTrue(layout.reload.isShown)
            assertEquals(View.GONE, layout.progressBar.visibility)

            server.start()
            layout.reload.performClick()
            assertEquals(View.VISIBLE, layout.progressBar.visibility)
            assertEquals(View.GONE, layout.errorGroup.visibility)
            assertTrue(AppHost.waitFor { listShown(activity) })
            assertEquals(View.GONE, layout.progressBar.visibility)
            assertTrue(!layout.reload.isShown)
        } finally {
            server.stop()
            System.setProperty("postcards.server", AppHost.server.baseUrl)
        }
    }

    private fun listShown(activity: MainActivity) =
        (Screens.current(activity) as? PostcardListFragment)?.let { it.view != null && it.cardsAdapter.itemCount == 9 } == true
}
