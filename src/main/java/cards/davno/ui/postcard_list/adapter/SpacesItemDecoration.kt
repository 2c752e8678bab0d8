package cards.davno.ui.postcard_list.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] on every side of each item of a [columns]-column list. With the list padded by the
 * same space, items are 2 * space apart from each other and from the list edges.
 */
class SpacesItemDecoration(private val columns: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
