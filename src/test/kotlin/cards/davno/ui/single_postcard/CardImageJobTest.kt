package cards.davno.ui.single_postcard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import cards.davno.ui.single_postcard.adapter.PostcardPageFragment
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A card's full image comes from the server and goes to the card cache, a JPEG as the
 * bitmap shown, re-encoded, a GIF byte for byte and shown with its frames; the next time the card
 * is read from the cache.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardImageJobTest {

    private val images = File("stubs/postcards-data/images")

    @Test
    fun cardImages() {
        val activity = Screens.boot()
        val jpeg = Cards.openCached(activity, 5, "card6.jpg")
        assertTrue(AppHost.waitFor { image(activity).drawable is BitmapDrawable })
        // The shown bitmap, as a JPEG
        assertEquals(listOf(0xFF, 0xD8), jpeg.readBytes().take(2).map { it.toInt() and 0xFF })
        assertEquals((image(activity).drawable as BitmapDrawable).bitmap.run { width to height }, size(jpeg))

        // Orange confetti, before it
        Cards.swipe(Screens.card(activity).layout.imageViewPager, 5)
        val gif = File(activity.filesDir, "cards_cache/card5.gif")
        assertTrue(AppHost.waitFor { (image(activity).drawable as? GifDrawable)?.frameCount ?: 0 >= 2 })
        assertArrayEquals(File(images, "card5.gif").readBytes(), gif.readBytes())

        // Next time the cached file is shown, here made green
        Screens.card(activity).layout.tvBack.performClick()
        Screens.idle()
        jpeg.outputStream().use {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        Screens.openCard(activity, 5)
        assertTrue(AppHost.waitFor { image(activity).drawable is BitmapDrawable })
        (image(activity).drawable as BitmapDrawable).bitmap.run { assertEquals(Color.GREEN, getPixel(width / 2, height / 2)) }
    }

    private fun image(activity: MainActivity): ImageView = Screens.card(activity).childFragmentManager.fragments
        .filterIsInstance<PostcardPageFragment>().first { it.isResumed }.requireView().findViewById(R.id.imageView)

    private fun size(file: File) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(file.path, it) }.let { it.outWidth to it.outHeight }
}
