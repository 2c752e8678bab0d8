/*
 * Walks the list through a tag filter and back. Tapping Family in the header narrows the adapter
 * to the header, three cards and the footer. The header then shows the tag's title with its tag
 * box hidden, and the footer lists a back tag before every tag. Tapping back restores nine items
 * with the header's tags shown. tags reads the TagView children of an item's tag box.
 */
package cards.davno.ui.postcard_list

import android.view.View
import android.widget.TextView
import cards.davno.R
import cards.davno.ui.Screens
import cards.davno.ui.tags.TagView
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A header tag shows only its cards and its title; the footer then lists the tags after a
 * back tag, which brings all cards and the header's tags back.
 */
@RunWith(RobolectricTestRunner::class)
class TagFilterJobTest {

    @Test
    fun tagFilter() {
        val activity = Screens.boot()
        val adapter = Screens.list(activity).cardsAdapter
        assertEquals(listOf("Friends", "Family"), tags(Screens.item(activity, 0)).map { it.text.toString() })

        tags(Screens.item(activity, 0)).first { it.text == "Family" }.performClick()
        Screens.idle()
        // header, cards 2, 3 and 5, footer
        assertEquals(5, adapter.itemCount)
        // Positions 1 to 3 hold the filtered cards, and their marks identify them as cards 2, 3
        // and 5.
        assertEquals(listOf("A", "S", "AS"), (1..3).map { Screens.marks(Screens.item(activity, it)) })
        val header = Screens.item(activity, 0)
        assertEquals("Family", header.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(View.GONE, header.findViewById<View>(R.id.tagBox).visibility)
        val footer = Screens.item(activity, 4)
        val back = activity.getString(R.string.back_tag)
        assertEquals(listOf(back, "Friends", "Family"), tags(footer).map { it.text.toString() })

        tags(footer).first { it.text == back }.performClick()
        Screens.idle()
        // Nine items: the header, seven cards and the footer.
        assertEquals(9, adapter.itemCount)
        assertEquals(View.VISIBLE, Screens.item(activity, 0).findViewById<View>(R.id.tagBox).visibility)
        // With no tag selected, the footer at position 8 stays in the adapter but is laid out with
        // zero height.
        assertEquals(0, Screens.item(activity, 8).findViewById<View>(R.id.root).height)
    }

    /**
     * Each child is cast to TagView, so any other child in the box fails the test.
     */
    private fun tags(item: View): List<TagView> = item.findViewById<FlexboxLayout>(R.id.tagBox)
        .let { box -> (0 until box.childCount).map { box.getChildAt(it) as TagView } }
}
