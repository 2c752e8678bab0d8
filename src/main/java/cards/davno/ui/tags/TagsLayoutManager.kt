/*
 * A grid layout whose span lookup makes header and footer rows fill the whole width while every
 * other item takes one span. The caller registers the header and footer view type numbers and the
 * adapter to query. Until setAdapter is called, every position gets span 1. Each constructor
 * installs the lookup.
 */
package cards.davno.ui.tags

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TagsLayoutManager : GridLayoutManager {

    private var headerViewType: Int = 0
    private var footerViewType: Int = 0

    /**
     * These flags keep an unregistered type apart from a registered type of 0, which is also the
     * fields' default.
     */
    private var headerViewTypeSpecified: Boolean = false
    private var footerViewTypeSpecified: Boolean = false

    /**
     * The lookup reads view types from this reference only, not from the RecyclerView's own
     * adapter.
     */
    private var currentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    fun setHeaderViewType(headerViewType: Int) {
        this.headerViewType = headerViewType
        this.headerViewTypeSpecified = true
    }

    fun setFooterViewType(footerViewType: Int) {
        this.footerViewType = footerViewType
        this.footerViewTypeSpecified = true
    }

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
        this.currentAdapter = adapter
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        prepare(context)
    }

    constructor(context: Context, spanCount: Int) : super(context, spanCount) {
        prepare(context)
    }

    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(
        context,
        spanCount,
        orientation,
        reverseLayout
    ) {
        prepare(context)
    }


    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        super.onAdapterChanged(oldAdapter, newAdapter)
    }

    /**
     * Each constructor ends here, so the lookup is in place whichever constructor is used.
     */
    private fun prepare(context: Context) {
        spanSizeLookup = CustomSpanSizeLookup()
    }

    private inner class CustomSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            var spanSize = 1
            currentAdapter?.let { adapter ->
                val itemViewType = adapter.getItemViewType(position)

                // With spanCount 3 and the header type registered, a header position gets 3 and a
                // basic item gets 1. If header and footer share one type, the header branch
                // matches first with the same result.
                if (headerViewTypeSpecified && itemViewType == headerViewType) {
                    spanSize = spanCount
                } else if (footerViewTypeSpecified && itemViewType == footerViewType) {
                    spanSize = spanCount
                }
            }
            return spanSize
        }
    }
}
