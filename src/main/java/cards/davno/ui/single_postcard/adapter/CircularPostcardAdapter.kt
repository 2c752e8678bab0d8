package cards.davno.ui.single_postcard.adapter

import androidx.fragment.app.Fragment

import cards.davno.domain.model.Postcard
import cards.davno.ui.single_postcard.circular_view_pager.CircularPagerAdapter

class CircularPostcardAdapter(
        fragment: Fragment
) : CircularPagerAdapter<Postcard>(fragment) {

    /**
     * position indexes items directly, so it must lie in 0 until items.size.
     */
    override fun createFragment(position: Int): Fragment = PostcardPageFragment.newInstance(
            postcard = items[position]
    )
}
