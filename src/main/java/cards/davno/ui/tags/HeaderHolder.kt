/*
 * Binds the header row of the tag list, which shows either a box of tags or, once a tag is chosen,
 * that tag's title in their place. Taps on tags are passed on to onTagClickListener.
 */
package cards.davno.ui.tags

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cards.davno.R
import cards.davno.domain.model.Tag

import com.google.android.flexbox.FlexboxLayout

class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val root = itemView.findViewById<ViewGroup>(R.id.root)
    private val tagBox = itemView.findViewById<FlexboxLayout>(R.id.tagBox)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)!!
    private val tagBoxHelper = TagBoxHelper(tagBox).apply {
        tagClickListener = { tag -> onTagClick(tag) }
    }

    var onTagClickListener: ((Tag) -> Unit)? = null

    fun showTags(tags: Collection<Tag>) {
        // Tag views are built again on each bind, so new tags replace the old ones.
        tagBoxHelper.clearTagBox()
        // Header tags get no back tag and no selection.
        tagBoxHelper.fillTagBox(tags)
        tvTitle.visibility = View.GONE
        tagBox.visibility = View.VISIBLE
    }

    fun showTagTitle(selectedTag: Tag?) {
        // A null tag or title changes nothing, so whatever showTags last set stays visible.
        selectedTag?.title?.let {
            tvTitle.text = it
            tagBox.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
        }
    }

    private fun onTagClick(tag: Tag) {
        onTagClickListener?.invoke(tag)
    }
}
