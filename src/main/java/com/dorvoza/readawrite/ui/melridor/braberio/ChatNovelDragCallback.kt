package com.dorvoza.readawrite.ui.melridor.braberio

import adapter.ChatNovelItemAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the writer drag messages of the chat editor up and down to a new place while [isEnabled];
 * each step moves the row in [adapter], which reports the move. With [isLongPressDrag] a long
 * press starts the drag.
 */
class ChatNovelDragCallback(
    private val adapter: ChatNovelItemAdapter,
    private val isLongPressDrag: Boolean,
) : ItemTouchHelper.Callback() {

    var isEnabled: Boolean = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (isEnabled) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Rows are not swiped away; only dragging is offered.
    }

    override fun isLongPressDragEnabled(): Boolean = isEnabled && isLongPressDrag
}
