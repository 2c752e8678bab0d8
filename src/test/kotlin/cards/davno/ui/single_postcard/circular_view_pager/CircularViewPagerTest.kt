package cards.davno.ui.single_postcard.circular_view_pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import cards.davno.ui.single_postcard.Cards
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The circular pager: several items get a copy of the last before and of the first after; real
 * positions map one page up; a swipe onto a copy reports the item it copies and then settles on
 * that item's own page; one item or none get no copies.
 */
@RunWith(RobolectricTestRunner::class)
class CircularViewPagerTest {

    @Test
    fun positionMapping() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val adapter = object : CircularPagerAdapter<String>(host) {
            override fun createFragment(position: Int) =
                Fragment(android.R.layout.simple_list_item_1).apply { arguments = bundleOf("item" to items[position]) }
        }
        val pager = ViewPager2(activity).also { activity.setContentView(it) }
        val selected = mutableListOf<Int>()
        val circular = CircularViewPager(pager, adapter).apply { onPageSelectedListener = { selected += it } }

        adapter.setItems(listOf("A", "B", "C"))
        assertEquals(listOf("C", "A", "B", "C", "A"), (0 until adapter.itemCount).map { adapter.createFragment(it).requireArguments().getString("item") })
        circular.setCurrentItem(2)
        ShadowLooper.idleMainLooper()
        assertEquals(3 to listOf(2), pager.currentItem to selected)

        selected.clear()
        Cards.swipe(pager, 4)
        assertEquals(1 to setOf(0), pager.currentItem to selected.toSet())
        selected.clear()
        Cards.swipe(pager, 0)
        assertEquals(3 to setOf(2), pager.currentItem to selected.toSet())
        selected.clear()
        Cards.swipe(pager, 2)
        assertEquals(2 to listOf(1), pager.currentItem to selected)

        adapter.setItems(listOf("A"))
        assertEquals(1, adapter.itemCount)
        circular.setCurrentItem(0)
        assertEquals(0, pager.currentItem)
        adapter.setItems(emptyList())
        assertEquals(0, adapter.itemCount)
    }
}
