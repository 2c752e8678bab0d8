package cards.davno.ui.base

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtils callback.
 */
abstract class BaseDiffUtilCallback<T>(
        private val oldData: List<T>,
        private val newData: List<T>
) : DiffUtil.Callback() {

    /**
     * Positions from DiffUtil index newData and oldData directly.
     */
    override fun getNewListSize(): Int = newData.size

    override fun getOldListSize(): Int = oldData.size

    /**
     * DiffUtil calls areContentsTheSame only for pairs judged the same item here.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]
        return areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]
        return areContentsTheSame(oldItem, newItem)
    }

    /**
     * Return true if the [oldItem] and [newItem] are the same item.
     */
    protected abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Return true if the [oldItem] and [newItem] represent the same data.
     */
    protected abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean
}
