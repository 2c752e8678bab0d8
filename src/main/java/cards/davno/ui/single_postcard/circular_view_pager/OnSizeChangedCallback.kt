package cards.davno.ui.single_postcard.circular_view_pager

/**
 * Told by CircularPagerAdapter the real item count and the padded count after each setItems.
 */
interface OnSizeChangedCallback {
    fun onDataSizeChanged(realSize: Int, fakeSize: Int)
}
