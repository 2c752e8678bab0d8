package cards.davno.ui.single_postcard.circular_view_pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * An abstract adapter that is used to create a circular layout.
 *
 * If there is more than one item, it adds the last item at the beginning and
 * the first item at the end for looping around items.
 *
 */
abstract class CircularPagerAdapter<T>(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private val mutableItems: MutableList<T> = mutableListOf()

    protected val items: List<T>
        get() = mutableItems

    protected var realSize = 0
        private set
    protected var fakeSize = 0
        private set

    internal var onSizeChangedCallback: OnSizeChangedCallback? = null

    fun setItems(list: List<T>) {
        mutableItems.clear()
        mutableItems.addAll(list)

        realSize = list.size

        // With zero or one item no copies are added, so fakeSize equals realSize, and that
        // equality is how CircularViewPager detects non-looping mode.
        if (mutableItems.size > 1) {
            val lastElement = mutableItems.last()
            val firstElement = mutableItems.first()
            mutableItems.add(0, lastElement)
            mutableItems.add(firstElement)
            // Example: [A, B, C] becomes [C, A, B, C, A], so realSize is 3 and fakeSize is 5.
            fakeSize = realSize + 2
        } else {
            fakeSize = realSize
        }

        // The callback runs before notifyDataSetChanged, so the pager's position mapping is
        // updated before pages are rebound.
        onSizeChangedCallback?.onDataSizeChanged(realSize, fakeSize)

        notifyDataSetChanged()
    }

    override fun getItemCount() = fakeSize

}
