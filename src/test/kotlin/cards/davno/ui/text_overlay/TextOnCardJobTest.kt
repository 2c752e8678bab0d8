package cards.davno.ui.text_overlay

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import cards.davno.ui.message.MessageFragment
import cards.davno.ui.postcard_list.adapter.PostcardAdapter
import cards.davno.ui.single_postcard.Cards
import cards.davno.ui.single_postcard.adapter.PostcardPageFragment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The first card (text properties in the stub data: Liar Script, #1d3557) opened from the
 * list shows the hint; a tap on it opens the text dialog, the entered text is drawn, a drag moves
 * it and the change-text button reopens the dialog. Share then hands on the card with the text on
 * it, a JPEG card and a GIF card alike.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class TextOnCardJobTest {

    private val textColor = Color.parseColor("#1d3557")
    private val changeButtonColor = Color.parseColor("#2E7D32")
    private val gifTextColor = Color.parseColor("#d62828")

    @Before
    fun setUp() {
        AppHost.server
    }

    @Test
    fun textOnCard() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var list: RecyclerView? = null
        assertTrue(AppHost.waitFor {
            list = views(activity.window.decorView).filterIsInstance<RecyclerView>()
                .firstOrNull { rv -> (0 until rv.childCount).any { rv.getChildViewHolder(rv.getChildAt(it)) is PostcardAdapter.PostcardHolder } }
            list != null
        })
        val rv = list!!
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { rv.getChildViewHolder(it) is PostcardAdapter.PostcardHolder }.performClick()

        val overlay = pageOverlay(activity) { true }
        assertEquals(activity.getString(R.string.overlay_text_hint), overlay.getDrawingOptions()!!.text.toString())
        val hint = colorBox(overlay, textColor)!!

        // Tap on the hint: transform mode and the text dialog
        tap(overlay, hint.exactCenterX(), hint.exactCenterY())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etUserText)!!.setText("Hi Anna")
        dialog.findViewById<Button>(R.id.btnDone)!!.performClick()
        assertTrue(AppHost.waitFor { overlay.getDrawingOptions()!!.text.toString() == "Hi Anna" })
        val drawn = colorBox(overlay, textColor)!!
        assertTrue(drawn.width() in 1 until hint.width())

        // Drag by (40, -30): the options and the drawn pixels move with it
        val start = overlay.getDrawingOptions()!!.let { it.xPos to it.yPos }
        touch(overlay, MotionEvent.ACTION_DOWN, drawn.exactCenterX(), drawn.exactCenterY())
        touch(overlay, MotionEvent.ACTION_MOVE, drawn.exactCenterX() + 20, drawn.exactCenterY() - 15)
        touch(overlay, MotionEvent.ACTION_MOVE, drawn.exactCenterX() + 40, drawn.exactCenterY() - 30)
        touch(overlay, MotionEvent.ACTION_UP, drawn.exactCenterX() + 40, drawn.exactCenterY() - 30)
        overlay.getDrawingOptions()!!.let {
            assertEquals(start.first + 40, it.xPos, 0.01f)
            assertEquals(start.second - 30, it.yPos, 0.01f)
        }
        val moved = colorBox(overlay, textColor)!!
        assertEquals(drawn.left + 40, moved.left)
        assertEquals(drawn.top - 30, moved.top)
        assertFalse(dialog.isShowing)

        // The change-text button (drawn in transform mode) reopens the dialog with the text
        val button = colorBox(overlay, changeButtonColor)
        assertNotNull(button)
        tap(overlay, button!!.exactCenterX(), button.exactCenterY())
        assertTrue(dialog.isShowing)
        assertEquals("Hi Anna", dialog.findViewById<EditText>(R.id.etUserText)!!.text.toString())
        dialog.findViewById<Button>(R.id.btnDone)!!.performClick()

        // Share: the message screen gets the card with the text where the user placed it (the
        // server's position plus the drag), in card pixels
        val sheet = shareAndCheck(activity, "card1.jpg", textColor, overlay, moved)

        // A GIF card, through the GIF library: Blue cake, text #d62828 at the server's 30,20
        sheet.dismiss()
        Cards.swipe(Screens.card(activity).layout.imageViewPager, 2)
        val gifOverlay = pageOverlay(activity) { it.getDrawingOptions()?.text?.toString() == "Hi Anna" }
        shareAndCheck(activity, "card2.gif", gifTextColor, gifOverlay, colorBox(gifOverlay, gifTextColor)!!)
    }

    /**
     * Shares the shown card; the file the message screen gets has the card's own size and type and
     * the text in [color] where [overlay] shows it ([shown]), turned into card pixels; the cached
     * card is unchanged.
     */
    private fun shareAndCheck(activity: MainActivity, cached: String, color: Int, overlay: TextOverlayView, shown: Rect): MessageFragment {
        val cache = File(activity.filesDir, "cards_cache/$cached")
        val before = cache.readBytes()
        Screens.card(activity).layout.tvShare.performClick()
        var sheet: MessageFragment? = null
        assertTrue(AppHost.waitFor {
            sheet = fragments(activity.supportFragmentManager).filterIsInstance<MessageFragment>().firstOrNull()
            sheet?.view != null
        })
        val shared = File(sheet!!.requireArguments().getString("postcard_file_path")!!).readBytes()
        val original = File("stubs/postcards-data/images/$cached").readBytes()
        assertArrayEquals(original.copyOf(3), shared.copyOf(3))
        val card = BitmapFactory.decodeByteArray(shared, 0, shared.size)
        val size = BitmapFactory.decodeByteArray(original, 0, original.size).run { width to height }
        assertEquals(size, card.width to card.height)
        val text = colorBox(card, color, 40)!!
        val m = overlay.getDrawingOptions()!!.canvasMultiplier
        assertEquals(shown.left / m, text.left.toFloat(), 2f)
        assertEquals(shown.top / m, text.top.toFloat(), 2f)
        assertEquals(shown.width() / m, text.width().toFloat(), 3f)
        assertArrayEquals(before, cache.readBytes())
        return sheet!!
    }

    private fun pageOverlay(activity: MainActivity, ready: (TextOverlayView) -> Boolean): TextOverlayView {
        var view: TextOverlayView? = null
        assertTrue(AppHost.waitFor {
            view = fragments(activity.supportFragmentManager).filterIsInstance<PostcardPageFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.textOverlayView)
            view?.let { it.isShown && it.height > 0 && it.getDrawingOptions() != null && ready(it) } == true
        })
        return view!!
    }

    private fun tap(view: TextOverlayView, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        AppHost.waitFor { true }
    }

    private fun touch(view: TextOverlayView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Bounds of the pixels drawn by the view in exactly [color], or null when there are none. */
    private fun colorBox(view: TextOverlayView, color: Int): Rect? {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return colorBox(bitmap, color, 0)
    }

    /** Bounds of the pixels of [bitmap] within [tolerance] of [color] in each channel, or null. */
    private fun colorBox(bitmap: Bitmap, color: Int, tolerance: Int): Rect? {
        var box: Rect? = null
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val pixel = bitmap.getPixel(x, y)
            val near = Color.alpha(pixel) == 255 &&
                listOf(16, 8, 0).all { Math.abs((pixel shr it and 255) - (color shr it and 255)) <= tolerance }
            if (near) box?.union(x, y) ?: run { box = Rect(x, y, x, y) }
        }
        return box
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun views(view: android.view.View): List<android.view.View> =
        if (view is android.view.ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else listOf(view)
}
