package cards.davno.ui.single_postcard.circular_view_pager

import cards.davno.ui.single_postcard.adapter.PostcardPageFragment

/**
 * The parent of the pager's pages; each page reports itself here when it resumes.
 */
interface PostcardViewPagerOwner {
    fun setCurrentPageFragment(fragment: PostcardPageFragment)
}
