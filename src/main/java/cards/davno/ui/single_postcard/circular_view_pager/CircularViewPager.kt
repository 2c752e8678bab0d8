/*
 * Wraps a ViewPager2 and a CircularPagerAdapter so that swiping past either end wraps around to
 * the other end. The adapter reports its real and padded sizes through onDataSizeChanged, which
 * sets the edge positions. setCurrentItem turns a real index into a padded one, and the inner page
 * callback turns each selected padded position back into a real one for onPageSelectedListener.
 * When scrolling goes idle on a duplicated edge page, the pager jumps without animation to the
 * matching real page. The adapter callback is attached in init, so sizes set on the adapter before
 * construction never reach this class.
 */
package cards.davno.ui.single_postcard.circular_view_pager

import androidx.viewpager2.widget.ViewPager2

import timber.log.Timber

class CircularViewPager<T>(
    val viewPager: ViewPager2,
    val adapter: CircularPagerAdapter<T>
) : OnSizeChangedCallback {

    private var realSize = 0
    private var fakeSize = 0

    private var firstRealPosition = -1
    private var lastRealPosition = -1

    private var firstFakePosition = -1
    private var lastFakePosition = -1

    var onPageSelectedListener: ((position: Int) -> Unit)? = null

    init {
        viewPager.adapter = adapter

        viewPager.registerOnPageChangeCallback(PageChangeCallback())

        adapter.onSizeChangedCallback = this
    }

    /**
     * For 3 items the padded size is 5: the padded positions run 0 to 4 and the real ones 0 to 2.
     */
    override fun onDataSizeChanged(realSize: Int, fakeSize: Int) {
        this.realSize = realSize
        this.fakeSize = fakeSize

        firstRealPosition = 0
        lastRealPosition = realSize - 1
        firstFakePosition = 0
        lastFakePosition = fakeSize - 1
    }

    fun setCurrentItem(realPosition: Int) {
        val fakePosition = findFakePosition(realPosition)
        viewPager.setCurrentItem(fakePosition, false)
    }

    /**
     * A padded list has one extra item in front, so real 0 maps to padded 1; with zero or one item
     * the sizes are equal and nothing shifts.
     */
    private fun findFakePosition(realPosition: Int): Int {
        if (realSize == fakeSize) {
            return realPosition
        }

        return realPosition + 1
    }

    /**
     * With 3 items, padded 0 (the copy of the last item) gives real 2, padded 4 (the copy of the
     * first) gives real 0, and padded 2 gives real 1.
     */
    private fun findRealPosition(fakePosition: Int): Int {
        if (realSize == fakeSize) {
            return fakePosition
        }

        return when (fakePosition) {
            firstFakePosition -> lastRealPosition
            lastFakePosition -> firstRealPosition
            else -> fakePosition - 1
        }
    }

    private fun checkExtraPosition(fakePosition: Int) {
        Timber.tag("CheckExtraPosition")
            .d("fakePosition: $fakePosition realSize: $realSize firstFakePosition: $firstFakePosition lastFakePosition: $lastFakePosition")

        if (realSize == fakeSize) {
            return
        }

        // Jump silently from a duplicated edge item to the matching real item
        when (fakePosition) {
            // With 3 items, padded 0 jumps to 3, the real last item, and padded 4 jumps to 1, the
            // real first item; animation is off, so the swap is not visible.
            firstFakePosition -> viewPager.setCurrentItem(lastFakePosition - 1, false)
            lastFakePosition -> viewPager.setCurrentItem(firstFakePosition + 1, false)
        }
    }

    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {

        private var lastSettledRealPosition = Int.MIN_VALUE

        private var currentRealPosition = 0
        private var currentFakePosition = 0

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            Timber.tag("PagerTag").d("onPageScrolled: $position")
        }

        override fun onPageSelected(fakePosition: Int) {
            Timber.tag("PagerTag").d("onPageSelected: $fakePosition")

            currentFakePosition = fakePosition
            // Listeners only ever see real indexes, so a duplicated edge reports the same index as
            // the item it copies.
            currentRealPosition = findRealPosition(fakePosition)

            onPageSelectedListener?.invoke(currentRealPosition)
        }

        override fun onPageScrollStateChanged(state: Int) {
            Timber.tag("PagerTag")
                .d("fakePosition: $currentFakePosition realPosition: $currentRealPosition  lastSettledRealPosition: $lastSettledRealPosition")

            // The jump waits until the swipe has fully settled instead of cutting into it.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                lastSettledRealPosition = currentRealPosition

                // Uses the padded position stored by the most recent onPageSelected, not the state
                // argument.
                checkExtraPosition(currentFakePosition)
            }

        }

    }
}
