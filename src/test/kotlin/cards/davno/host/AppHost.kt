package cards.davno.host

import android.os.Looper
import cards.davno.stub.PostcardsServer
import org.robolectric.Shadows.shadowOf

/**
 * Runs the postcards server stand-in on 127.0.0.1 and points the app at it through its server
 * setting, as the start and the tests do.
 */
object AppHost {

    val server: PostcardsServer by lazy {
        PostcardsServer(0).also {
            it.start()
            System.setProperty("postcards.server", it.baseUrl)
        }
    }

    /** Runs the main looper until [done] holds, letting background work finish in between. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
