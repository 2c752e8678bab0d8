package cards.davno.ui.single_postcard

import android.view.ViewGroup
import android.widget.TextView
import cards.davno.R
import cards.davno.host.AppHost
import cards.davno.ui.Screens
import cards.davno.ui.main.MainActivity
import cards.davno.ui.postcard_list.PostcardListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A card tapped in the list filtered by Family opens the pager over that list at it, with
 * its title and tags; a swipe back from the first card comes round to the last and updates the
 * title, analytics and the ads counter; a card's tag brings the list back filtered by it; back
 * returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnalyticsLog::class])
class SinglePostcardJobTest {

    @Test
    fun singlePostcard() {
        val activity = Screens.boot()
        clickTag(Screens.item(activity, 0) as ViewGroup, "Family")
        // Family: Blue cake, Green garden, Orange confetti
        Screens.openCard(activity, 0)
        val card = Screens.card(activity)
        val pager = card.layout.imageViewPager
        assertEquals(5 to 1, pager.adapter!!.itemCount to pager.currentItem)
        assertEquals("Blue cake", card.layout.header.text)
        assertEquals(listOf(activity.getString(R.string.back_tag), "Friends", "Family"), tags(card.layout.tagBox))

        val shown = Cards.count(activity.viewModel.adsController, "counter")
        AnalyticsLog.events.clear()
        Cards.swipe(pager, 0)
        assertEquals(3, pager.currentItem)
        assertEquals("Orange confetti", card.layout.header.text)
        assertEquals(setOf<Pair<String, Int?>>("card_swipe_left" to 5), AnalyticsLog.events.toSet())
        assertEquals(shown + 1, Cards.count(activity.viewModel.adsController, "counter"))

        clickTag(card.layout.tagBox, "Friends")
        // Friends: header, Red balloon, Blue cake, Gold star, Candle light, footer
        assertEquals(6, backInList(activity).cardsAdapter.itemCount)

        Screens.openCard(activity, 3)
        assertEquals("Candle light", Screens.card(activity).layout.header.text)
        Screens.card(activity).layout.tvBack.performClick()
        assertEquals(6, backInList(activity).cardsAdapter.itemCount)
    }

    private fun backInList(activity: MainActivity): PostcardListFragment {
        assertTrue(AppHost.waitFor { Screens.destination(activity) == R.id.postcardListFragment && Screens.current(activity)?.view != null })
        return Screens.list(activity)
    }

    private fun tags(box: ViewGroup) = (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() }

    private fun clickTag(view: ViewGroup, title: String) {
        val box = view.findViewById<ViewGroup>(R.id.tagBox)
        (0 until box.childCount).map { box.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        Screens.idle()
    }
}
