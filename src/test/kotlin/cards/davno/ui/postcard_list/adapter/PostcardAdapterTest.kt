package cards.davno.ui.postcard_list.adapter

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import cards.davno.R
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.ui.tags.TagsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Header and footer positions around the cards, tag selection and the filtered click positions. */
@RunWith(RobolectricTestRunner::class)
class PostcardAdapterTest {

    private val friends = Tag(1, "Friends")
    private val family = Tag(2, "Family")
    private val cards = listOf(card(1, 1), card(2, 1, 2), card(3, 2))

    @Test
    fun headerAndFooterPositions() {
        val adapter = PostcardAdapter().apply {
            setTags(emptyList())
            setData(cards)
        }
        // No tags: no header or footer, positions are the cards'
        assertEquals(listOf(2, 2, 2), types(adapter))

        adapter.setTags(listOf(friends, family))
        adapter.setData(cards)
        assertEquals(listOf(TagsAdapter.TYPE_HEADER, 2, 2, 2, TagsAdapter.TYPE_FOOTER), types(adapter))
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
        adapter.selectTag(Tag(2, "Family"))
        assertEquals(listOf<Tag?>(family), changes)
        assertEquals(4, adapter.itemCount)
        click(adapter, 2)
        assertEquals(Triple(1, 3, family), clicks.last())

        // Clearing reports null, even with nothing selected
        adapter.clearSelectedTag()
        adapter.clearSelectedTag()
        assertEquals(listOf(family, null, null), changes)
        assertEquals(5, adapter.itemCount)
        click(adapter, 3)
        assertEquals(Triple(2, 3, null), clicks.last())
    }

    private fun types(adapter: PostcardAdapter) = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    private fun click(adapter: PostcardAdapter, position: Int) {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    private fun card(id: Int, vararg tags: Int) =
        Postcard(id, "Card $id", "", "", false, false, tags.toMutableList(), null, null, null)
}
