package cards.davno.ui.postcard_list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stub server's seven cards in two columns under the full-width tags header, each with
 * its preview and its premium, animated and sticker marks; padding and colours from the config.
 */
@RunWith(RobolectricTestRunner::class)
class PostcardListJobTest {

    @Test
    fun cardGrid() {
        val activity = Screens.boot()
        val layout = Screens.list(activity).layout
        val grid = layout.rvCards.layoutManager as GridLayoutManager
        assertEquals(2, grid.spanCount)
        assertEquals(listOf(2, 1, 1, 2), listOf(0, 1, 7, 8).map { grid.spanSizeLookup.getSpanSize(it) })

        val marks = (1..7).map { position ->
            val item = Screens.item(activity, position)
            assertTrue(AppHost.waitFor { item.findViewById<ImageView>(R.id.ivPreview).drawable != null })
            Screens.marks(item)
        }
        // Premium: 4 and 7; animated: 2, 5 and 7; sticker: 3 and 5
        assertEquals(listOf("", "A", "S", "P", "AS", "", "PA"), marks)

        val color = Color.parseColor("#3f51b5")
        val half = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, activity.resources.displayMetrics).toInt() / 2
        assertEquals(listOf(half, half, half), layout.rvCards.run { listOf(paddingLeft, paddingTop, paddingRight) })
        assertEquals(color, (layout.appBar.background as ColorDrawable).color)
        assertEquals(color, activity.window.statusBarColor)
    }
}
