package cards.davno.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cards.davno.ui.main.MainActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start, the host's part only: starts the postcards server stand-in, boots the app from its
 * manifest (ThisApp, then MainActivity) pointed at it, waits until the first screen has loaded,
 * prints the texts it shows and writes a PNG of it. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("postcards server: ${AppHost.server.baseUrl}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val loaded = AppHost.waitFor(30_000) {
            val list = views(root).filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.childCount > 0 }
            list != null && views(list).filterIsInstance<ImageView>().filter { it.isShown }
                .let { images -> images.isNotEmpty() && images.all { it.drawable != null } }
        }
        println("first screen loaded: $loaded")
        views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { println("text: ${it.text}") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
        assertTrue(loaded)
    }

    private fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else listOf(view)
}
