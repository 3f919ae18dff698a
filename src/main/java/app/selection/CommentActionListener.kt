package app.selection

import app.list.ListItem

/**
 * A comment-list row that can be picked (checked) in the list, e.g. to choose comments to show
 * or remove. Rows that can't be picked keep the defaults.
 */
interface CommentActionListener : ListItem {

    fun isSelected(): Boolean = false

    fun setSelected(selected: Boolean) {
        onSelectedChanged(selected)
    }

    /** True when the row offers a check box. */
    fun isSelectable(): Boolean = false

    /** Called when the row's checked state changes. */
    fun onSelectedChanged(selected: Boolean) {}
}
