/*
 * Tests PostcardAdapter without a RecyclerView: holders are created and bound by hand on a themed
 * parent, and clicks go to the bound item views. Three cards carry tag ids, with card 2 in both
 * tags, so the filtering can be traced. The first test covers view types with and without tags,
 * and rebinding a header and a footer after setTags changes. The second covers selectTag,
 * clearSelectedTag, the change listener, and the position, card id and tag the click listener
 * reports.
 */
package cards.davno.ui.postcard_list.adapter

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cards.davno.R
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.ui.tags.TagsAdapter
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Header and footer positions around the cards and their tags after a refresh, tag selection and
 * the filtered click positions.
 */
@RunWith(RobolectricTestRunner::class)
class PostcardAdapterTest {

    private val friends = Tag(1, "Friends")
    private val family = Tag(2, "Family")
    /**
     * Card 1 is Friends only, card 2 has both tags and card 3 is Family only, so selecting Family
     * keeps cards 2 and 3.
     */
    private val cards = listOf(card(1, 1), card(2, 1, 2), card(3, 2))

    @Test
    fun headerAndFooterPositions() {
        val adapter = PostcardAdapter().apply {
            setTags(emptyList())
            setData(cards)
        }
        // No tags: no header or footer, positions are the cards'
        assertEquals(listOf(2, 2, 2), types(adapter))

        // With tags present the list gains a header at 0 and a footer at the end: five items.
        adapter.setTags(listOf(friends, family))
        adapter.setData(cards)
        assertEquals(listOf(TagsAdapter.TYPE_HEADER, 2, 2, 2, TagsAdapter.TYPE_FOOTER), types(adapter))

        // A header or footer bound again after new tags (a refreshed config) shows those
        val header = bound(adapter, 0)
        // The header holder created earlier is rebound after new tags, so binding must read the
        // current tags, not the ones it was created with.
        adapter.setTags(listOf(family))
        adapter.setData(cards)
        adapter.bindViewHolder(header, 0)
        assertEquals(listOf("Family"), tagTexts(header))
        // With Family selected the footer shows the back tag, followed by the tags in setTags
        // order, checked below after a reorder.
        adapter.selectTag(family)
        // With one tag and Family selected the items are header, card 2, card 3 and footer, so
        // itemCount - 1 is 3.
        val footer = bound(adapter, adapter.itemCount - 1)
        adapter.setTags(listOf(family, friends))
        adapter.bindViewHolder(footer, adapter.itemCount - 1)
        assertEquals(listOf(footer.itemView.context.getString(R.string.back_tag), "Family", "Friends"), tagTexts(footer))
    }

    @Test
    fun tagSelectionFiltersAndReportsClicks() {
        val adapter = PostcardAdapter().apply {
            setTags(listOf(friends, family))
            setData(cards)
        }
        val changes = mutableListOf<Tag?>()
        val clicks = mutableListOf<Triple<Int, Int, Tag?>>()
        adapter.onSelectedTagChangeListener = { changes += it }
        adapter.setOnPostcardClickListener { position, card, tag -> clicks += Triple(position, card.id, tag) }

        // Selecting a tag again (same id) changes nothing
        adapter.selectTag(family)
        // A different Tag instance with the same id counts as the same selection, so no second
        // change is reported.
        adapter.selectTag(Tag(2, "Family"))
        assertEquals(listOf<Tag?>(family), changes)
        // Four items: the header, cards 2 and 3, and the footer.
        assertEquals(4, adapter.itemCount)
        // Adapter position 2 is card 3, and the listener reports 1, its index among the filtered
        // cards, with the selected tag.
        click(adapter, 2)
        assertEquals(Triple(1, 3, family), clicks.last())

        // Clearing reports null, even with nothing selected
        adapter.clearSelectedTag()
        adapter.clearSelectedTag()
        assertEquals(listOf(family, null, null), changes)
        assertEquals(5, adapter.itemCount)
        // Unfiltered, adapter position 3 is card 3, reported as 2, its index among all cards, with
        // a null tag.
        click(adapter, 3)
        assertEquals(Triple(2, 3, null), clicks.last())
    }

    /**
     * View type for each adapter position; card rows report 2.
     */
    private fun types(adapter: PostcardAdapter) = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    private fun click(adapter: PostcardAdapter, position: Int) = bound(adapter, position).itemView.performClick()

    /**
     * Inflates a holder of the position's type on a fresh parent themed with AppTheme, so the item
     * layouts can inflate, and then binds it.
     */
    private fun bound(adapter: PostcardAdapter, position: Int): RecyclerView.ViewHolder {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        return adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    /**
     * Reads the texts of the tag box children in order; each child must be a TextView.
     */
    private fun tagTexts(holder: RecyclerView.ViewHolder) =
        holder.itemView.findViewById<FlexboxLayout>(R.id.tagBox).children.map { (it as TextView).text.toString() }.toList()

    /**
     * Builds a card titled "Card" plus its id, with the given tag ids as a mutable list and every
     * other field fixed.
     */
    private fun card(id: Int, vararg tags: Int) =
        Postcard(id, "Card $id", "", "", false, false, tags.toMutableList(), null, null, null)
}
