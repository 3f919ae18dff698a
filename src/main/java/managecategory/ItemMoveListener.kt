package managecategory

import android.view.View

/**
 * What a list with drag-to-reorder rows reports while a row is dragged and when it is dropped.
 */
interface ItemMoveListener {
    /** The dragged row passed from one position to another; true to let it move. */
    fun onMove(fromPosition: Int, toPosition: Int): Boolean

    /** The dragged row was dropped; [view] is its item view. */
    fun onItemReleased(view: View?)
}
