package adapter

import java.util.Collections

/**
 * The message list of the chat-novel editor. Rows can be dragged to a new place; each move is
 * reported to [onItemMoved] with the old and new positions.
 */
class ChatNovelItemAdapter(
    presenter: Any?,
    private val onItemMoved: (Int, Int) -> Unit,
) : ItemListAdapter(presenter) {

    /**
     * Moves the row at [from] to [to] and reports it; positions outside the list are ignored.
     */
    fun moveItem(from: Int, to: Int) {
        if (from !in itemList.indices || to !in itemList.indices || from == to) return
        if (from < to) {
            for (i in from until to) Collections.swap(itemList, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(itemList, i, i - 1)
        }
        notifyItemMoved(from, to)
        onItemMoved(from, to)
    }
}
