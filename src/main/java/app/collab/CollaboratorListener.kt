package app.collab

import android.view.View

/**
 * Row callbacks. Click, remove and edit pass the row item, while selection passes only a position.
 */
interface CollaboratorListener {
    fun onItemClicked(v: View, item: CollaboratorItem2)
    fun onRemoveClicked(item: CollaboratorItem2)
    fun onEditClicked(item: CollaboratorItem2)
    fun onPositionSelected(position: Int)
}
