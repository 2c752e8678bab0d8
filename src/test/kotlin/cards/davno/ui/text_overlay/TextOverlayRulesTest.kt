package cards.davno.ui.text_overlay

import android.graphics.Paint
import android.graphics.PointF
import android.os.Looper
import cards.davno.ui.text_overlay.click.ClickData
import cards.davno.ui.text_overlay.click.ClickDetector
import cards.davno.ui.text_overlay.click.ClickedViewFinder
import cards.davno.ui.text_overlay.model.MultilineText
import cards.davno.ui.text_overlay.model.ViewLocation
import java.time.Duration
import kotlin.math.ceil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The rules the text overlay rests on: what counts as a click, a long click or a drag; which area
 * a tap hits once areas are rotated, scaled or disabled; how multi-line text is measured.
 */
@RunWith(RobolectricTestRunner::class)
class TextOverlayRulesTest {

    @Test
    fun clickLongClickAndDrag() {
        val detector = ClickDetector()
        // kind of gesture: down at (100, 100), up at (upX, upY) after heldMs
        fun gesture(upX: Float, upY: Float, heldMs: Long): Pair<Boolean, Boolean> {
            detector.onActionDown(100f, 100f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs))
            detector.onActionUp(upX, upY)
            return detector.isClick to detector.isLongClick
        }
        // Moved 20 px (12, 16) counts as not moved
        assertEquals(true to false, gesture(112f, 116f, 499))
        assertEquals(ClickData(100f, 100f, 112f, 116f), detector.clickData)
        assertEquals(false to true, gesture(112f, 116f, 500))
        assertEquals(false to true, gesture(100f, 100f, 3000))
        // Moved more than 20 px: a drag, quick or slow
        assertEquals(false to false, gesture(100f, 120.5f, 10))
        assertEquals(false to false, gesture(130f, 60f, 800))
    }

    @Test
    fun hitTestingOfRotatedScaledAndDisabledAreas() {
        val hits = ArrayList<Int>()
        val finder = ClickedViewFinder { hits.add(it) }
        fun tap(x: Float, y: Float): Int? {
            hits.clear()
            finder.findClickedView(ClickData(x, y, x, y))
            return hits.singleOrNull().also { assertTrue(hits.size <= 1) }
        }
        // 100x20 at (100, 100), turned 90 degrees clockwise about (100, 110), as the buttons turn
        // about the text's centre: its far end (190, 110) is drawn at (100, 190)
        finder.addView(1, ViewLocation().apply {
            bounds.set(0, 0, 100, 20); xPos = 100f; yPos = 100f
            rotation = 90f; transformCenter = PointF(100f, 110f)
        })
        // 40x40 at (0, 0) scaled twice about its own centre (20, 20): drawn from -20 to 60
        val scaled = ViewLocation().apply { bounds.set(0, 0, 40, 40); scale = 2f }
        finder.addView(2, scaled)
        // Two areas on the same place, tried in the order added
        val first = ViewLocation().apply { bounds.set(0, 0, 50, 50); xPos = 300f; yPos = 300f }
        finder.addView(3, first)
        finder.addView(4, ViewLocation().apply { bounds.set(0, 0, 50, 50); xPos = 300f; yPos = 300f })

        assertEquals(1, tap(100f, 190f))
        assertEquals(null, tap(190f, 110f))   // where it would be unturned
        assertEquals(null, tap(100f, 30f))    // where it would be turned the other way
        assertEquals(2, tap(55f, 55f))
        assertEquals(2, tap(-15f, 10f))
        scaled.rotation = 45f                 // turned about its centre: the corner is now outside
        assertEquals(null, tap(55f, 55f))
        assertEquals(2, tap(20f, 70f))
        assertEquals(3, tap(320f, 320f))
        finder.setViewClickEnabled(3, false)
        assertEquals(4, tap(320f, 320f))
        finder.setViewClickEnabled(4, false)
        assertEquals(null, tap(320f, 320f))
        // Re-enabled, and moved after it was added: the location is read at each tap
        finder.setViewClickEnabled(3, true)
        first.xPos = 500f
        assertEquals(null, tap(320f, 320f))
        assertEquals(3, tap(520f, 320f))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun multilineMeasuring() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f }
        val metrics = paint.fontMetricsInt
        val lineHeight = metrics.descent - metrics.ascent
        val text = MultilineText()

        text.parse("Hi\n\nA longer line", paint)
        assertEquals(listOf("Hi", "", "A longer line"), text.lines)
        assertEquals(3, text.lineCount)
        val widths = text.lines.map { paint.measureText(it) }
        text.bounds.forEachIndexed { i, rect ->
            assertEquals(metrics.ascent, rect.top)
            assertEquals(metrics.descent, rect.bottom)
            assertEquals(ceil(widths[i]).toInt(), rect.right)
        }
        assertTrue(widths[2] > widths[0] && widths[0] > 0f && widths[1] == 0f)
        assertEquals(paint.fontMetrics.leading, text.lineSpace, 0f)
        assertEquals(widths[2], text.maxWidth, 0f)
        assertEquals(3 * lineHeight + 2 * text.lineSpace, text.totalHeight, 0.001f)
        assertEquals(ceil(widths[2]).toInt(), text.totalBounds.width())
        assertEquals(ceil(text.totalHeight).toInt(), text.totalBounds.height())

        // One line after a re-parse; equalsText tells the drawer when to measure again
        assertTrue(text.equalsText("Hi\n\nA longer line"))
        text.parse("Hi", paint)
        assertEquals(lineHeight.toFloat(), text.totalHeight, 0f)
        assertEquals(widths[0], text.maxWidth, 0f)
        assertFalse(text.equalsText("Hi\n\nA longer line"))
        text.reset()
        assertFalse(text.equalsText("Hi"))
        assertEquals(0, text.lineCount)
    }
}
