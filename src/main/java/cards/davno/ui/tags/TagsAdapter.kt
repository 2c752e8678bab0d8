/*
 * Wraps a subclass's list of basic items with an optional header row and footer row that show tag
 * chips and the current tag selection. The header and footer exist only while the tag collection
 * is non-empty. Positions and view types are translated so subclasses see zero-based positions and
 * their own type numbers. Selecting or clearing a tag from the header or footer updates
 * selectedTag, then calls the subclass hook, then the external listener.
 */
package cards.davno.ui.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cards.davno.R
import cards.davno.domain.model.Tag

import timber.log.Timber

abstract class TagsAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // Basic item view types are shifted by this so they never collide with header and footer types.
        private const val TYPE_ADAPTER_OFFSET = 2
        /**
         * Reserved types at the bottom of the Int range; create and bind dispatch on them before
         * falling through to basic items.
         */
        const val TYPE_HEADER = Int.MIN_VALUE
        const val TYPE_FOOTER = Int.MIN_VALUE + 1
    }

    var onSelectedTagChangeListener: ((Tag?) -> Unit)? = null

    private var isHeaderEnabled = true

    private var isFooterEnabled = true

    private var tags: Collection<Tag> = emptyList()

    /**
     * Header and footer follow emptiness together, so an empty collection makes getItemCount equal
     * getBasicItemCount alone; no change notification is sent from here.
     */
    fun setTags(tags: Collection<Tag>) {
        this.tags = tags
        isHeaderEnabled = tags.isNotEmpty()
        isFooterEnabled = tags.isNotEmpty()
    }

    /**
     * Null means nothing is selected, and that choice drives what the header and footer bind. It
     * changes only through selectTag and clearSelectedTag.
     */
    protected var selectedTag: Tag? = null
        private set

    abstract fun onCreateBasicItemViewHolder(parent: ViewGroup, viewType: Int): T
    abstract fun onBindBasicItemView(holder: T, position: Int)
    abstract fun getBasicItemCount(): Int

    protected abstract fun onTagSelected(tag: Tag)
    protected abstract fun onClearSelectedTag()

    abstract fun getBasicItemType(position: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the shifted value from getItemViewType, so the offset is removed before the
        // subclass sees it; a basic type 0 arrives as 2 and is passed back as 0.
        return when (viewType) {
            TYPE_HEADER -> onCreateHeaderViewHolder(parent, viewType)
            TYPE_FOOTER -> onCreateFooterViewHolder(parent, viewType)
            else -> onCreateBasicItemViewHolder(parent, viewType - TYPE_ADAPTER_OFFSET)
        }
    }

    private fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tags_header, parent, false)
        return HeaderHolder(view).apply {
            // Header clicks go through selectTag, so clicking the already selected tag notifies
            // nobody.
            onTagClickListener = { tag ->
                selectTag(tag)
            }
        }
    }

    private fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): FooterHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_tags_footer, parent, false)
        return FooterHolder(view).apply {
            onTagClickListener = { tag ->
                selectTag(tag)
            }
            // The footer's back action is the only path in this adapter that clears the selection
            // from the UI.
            onBackTagClickListener = {
                clearSelectedTag()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With the header present, basic positions shift down by one: adapter position 3 binds
        // basic position 2.
        when (holder.itemViewType) {
            TYPE_HEADER -> onBindHeaderView(holder, position)
            TYPE_FOOTER -> onBindFooterView(holder, position)
            else -> onBindBasicItemView(
                holder = holder as T,
                position = position - if (isHeaderEnabled) 1 else 0
            )
        }
    }

    private fun onBindHeaderView(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HeaderHolder
        // The header shows only the selected tag's title while one is selected, otherwise the full
        // list; the footer does the opposite.
        if (isTagSelected) {
            holder.showTagTitle(selectedTag)
        } else {
            holder.showTags(tags)
        }
    }

    private fun onBindFooterView(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.tag("TagAdapter").d("onBindFooterView")
        holder as FooterHolder
        if (isTagSelected) {
            holder.showTags(tags, selectedTag)
        } else {
            holder.hideTags()
        }
    }

    /**
     * With 5 basic items and a non-empty tag collection the count is 5 + 1 + 1 = 7.
     */
    override fun getItemCount() =
        getBasicItemCount() + (if (isHeaderEnabled) 1 else 0) + (if (isFooterEnabled) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderEnabled && position == 0 -> TYPE_HEADER
            // The footer always takes the last position; with 5 basic items and a header that is
            // position 6.
            isFooterEnabled && position == itemCount - 1 -> TYPE_FOOTER
            else -> {
                // Rejecting types at or above Int.MAX_VALUE - TYPE_ADAPTER_OFFSET keeps the shift from wrapping
                // around into the header and footer range.
                val basicPosition = position - if (isHeaderEnabled) 1 else 0
                if (getBasicItemType(basicPosition) >= Int.MAX_VALUE - TYPE_ADAPTER_OFFSET) {
                    throw IllegalStateException("TagsAdapter offsets your BasicItemType by $TYPE_ADAPTER_OFFSET.")
                }
                // A basic type of 1 becomes 3 here, and onCreateViewHolder subtracts the 2 again.
                return getBasicItemType(basicPosition) + TYPE_ADAPTER_OFFSET
            }
        }
    }

    val isTagSelected: Boolean
        get() = selectedTag != null

    /**
     * Tags are compared by id, so a different instance with the same id leaves the selection and
     * listeners untouched.
     */
    fun selectTag(tag: Tag) {
        if (selectedTag?.id != tag.id) {
            selectedTag = tag
            onTagSelected(tag)
            onSelectedTagChangeListener?.invoke(tag)
        }
    }

    /**
     * Runs the hook and the listener even if nothing was selected.
     */
    fun clearSelectedTag() {
        selectedTag = null
        onClearSelectedTag()
        onSelectedTagChangeListener?.invoke(null)
    }
}
