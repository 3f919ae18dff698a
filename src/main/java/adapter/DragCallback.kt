package adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of a list be dragged in the directions of [dragFlags] (ItemTouchHelper.UP, DOWN,
 * ...); [onMove] moves the row and says whether it moved. Rows are not swiped away.
 */
class DragCallback(
    private val isDragEnabled: Boolean = true,
    private val isLongPressDragEnabled: Boolean = true,
    private val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN,
    private val onMove: (from: Int, to: Int) -> Boolean
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(if (isDragEnabled) dragFlags else 0, 0)

    override fun isLongPressDragEnabled(): Boolean = isLongPressDragEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
