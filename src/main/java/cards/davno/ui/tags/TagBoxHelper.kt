/*
 * Fills a flexbox with TagView chips and changes their checked state. Each chip gets the same
 * margins and the current tagClickListener, and an optional back tag built from a string resource
 * goes first. Selection is read from and written to the box's children, so the chips hold the
 * state.
 */
package cards.davno.ui.tags

import android.view.ViewGroup

import cards.davno.R
import cards.davno.domain.model.Tag

import com.google.android.flexbox.FlexboxLayout

class TagBoxHelper(private val tagBox: FlexboxLayout) {

    private val hMargin = tagBox.resources.getDimensionPixelSize(R.dimen.tag_view_h_margin)
    private val vMargin = tagBox.resources.getDimensionPixelSize(R.dimen.tag_view_v_margin)
    /**
     * isBackTag compares ids only, so any tag whose id equals BACK_TAG_ID counts as the back tag.
     */
    private val backTag = Tag(BACK_TAG_ID, tagBox.resources.getString(R.string.back_tag))

    var tagClickListener: ((Tag) -> Unit)? = null

    fun clearTagBox() {
        tagBox.removeAllViews()
    }

    @JvmOverloads
    fun fillTagBox(tags: Collection<Tag>, addBackTag: Boolean = false) {
        if (addBackTag)
            addTag(backTag)
        tags.forEach { addTag(it) }
    }

    /**
     * Like fillTagBox, but every given tag starts checked while the back tag stays unchecked.
     */
    @JvmOverloads
    fun fillTagBoxWithSelecting(tags: Collection<Tag>, addBackTag: Boolean = false) {
        if (addBackTag)
            addTag(backTag)
        tags.forEach { addTag(it, true) }
    }

    private fun addTag(tag: Tag, isSelected: Boolean = false) {
        val context = tagBox.context
        val tagView = TagView(tag, context).apply {
            setChecked(isSelected)
            // The listener is copied when the chip is made, so tagClickListener must be set before
            // filling; later changes reach only new chips.
            onTagClickListener = tagClickListener
        }
        val layoutParams =
            FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(hMargin, vMargin, hMargin, vMargin)
            }
        tagBox.addView(tagView, layoutParams)
    }

    fun makeTagSelected(selectedTag: Tag?) {
        for (i in 0 until tagBox.childCount) {
            val view = tagBox.getChildAt(i)
            (view as? TagView)?.let {
                // Matching is by id, and a null selectedTag unchecks every chip.
                it.setChecked(selectedTag != null && it.getTag().id == selectedTag.id)
            }
        }
    }

    fun clearSelectedTags() {
        for (i in 0 until tagBox.childCount) {
            val view = tagBox.getChildAt(i)
            if (view is TagView)
                view.setChecked(false)
        }
    }

    fun isBackTag(tag: Tag): Boolean {
        return tag.id == BACK_TAG_ID
    }

    companion object {
        const val BACK_TAG_ID = Int.MIN_VALUE
    }
}
