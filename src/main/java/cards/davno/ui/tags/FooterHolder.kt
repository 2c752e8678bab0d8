/*
 * Binds the footer row of the tag list, a box of tags led by a back tag, with one tag shown as
 * selected. The row is shown or collapsed by swapping its root layout params. Clicks are split
 * between the back listener and the tag listener set by the owner.
 */
package cards.davno.ui.tags

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import cards.davno.R
import cards.davno.domain.model.Tag

import com.google.android.flexbox.FlexboxLayout

import timber.log.Timber

class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val root = itemView.findViewById<ViewGroup>(R.id.root)
    private val tagBox = itemView.findViewById<FlexboxLayout>(R.id.tagBox)
    private val tagBoxHelper = TagBoxHelper(tagBox).apply {
        tagClickListener = { tag -> onTagClick(tag) }
    }

    var onBackTagClickListener: (() -> Unit)? = null
    var onTagClickListener: ((Tag) -> Unit)? = null

    fun showTags(tags: Collection<Tag>, selectedTag: Tag?) {
        // Tag views are built again on each bind, so new tags replace the old ones.
        tagBoxHelper.clearTagBox()
        tagBoxHelper.fillTagBox(tags, true)
        tagBoxHelper.makeTagSelected(selectedTag)
        // Wrap-content height brings back a row that hideTags collapsed to zero height.
        root.layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        Timber.tag("TagAdapter").d("onBindFooterView showTags")
    }

    fun hideTags() {
        root.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0)
        Timber.tag("TagAdapter").d("onBindFooterView hideTags")
    }

    private fun onTagClick(tag: Tag) {
        // The back tag unchecks every chip before notifying. Other taps are only forwarded and
        // change no highlight here; makeTagSelected in a later showTags sets it.
        if (tagBoxHelper.isBackTag(tag)) {
            tagBoxHelper.clearSelectedTags()
            onBackTagClickListener?.invoke()
        } else
            onTagClickListener?.invoke(tag)
    }
}
