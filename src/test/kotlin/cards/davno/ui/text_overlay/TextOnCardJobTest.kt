package cards.davno.ui.text_overlay

import android.graphics.Bitmap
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
import cards.davno.ui.main.MainActivity
import cards.davno.ui.postcard_list.adapter.PostcardAdapter
import cards.davno.ui.single_postcard.adapter.PostcardPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 7: the first card (text properties in the stub data: Liar Script, #1d3557) opened from the
 * list shows the hint; a tap on it opens the text dialog, the entered text is drawn, a drag moves
 * it and the change-text button reopens the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextOnCardJobTest {

    private val textColor = Color.parseColor("#1d3557")
    private val changeButtonColor = Color.parseColor("#2E7D32")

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

        var view: TextOverlayView? = null
        assertTrue(AppHost.waitFor {
            view = fragments(activity.supportFragmentManager).filterIsInstance<PostcardPageFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.textOverlayView)
            view?.let { it.isShown && it.height > 0 && it.getDrawingOptions() != null } == true
        })
        val overlay = view!!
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
        var box: Rect? = null
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (bitmap.getPixel(x, y) == color) box?.union(x, y) ?: run { box = Rect(x, y, x, y) }
        }
        return box
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun views(view: android.view.View): List<android.view.View> =
        if (view is android.view.ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else listOf(view)
}
