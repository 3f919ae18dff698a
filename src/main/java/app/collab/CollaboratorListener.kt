/*
 * Callbacks that the collaborator list raises for row clicks, remove and edit actions, and
 * position selection.
 */
package app.collab

import android.view.View

interface CollaboratorListener {
    fun onItemClicked(v: View, item: CollaboratorPenNameItem)
    fun onRemoveClicked(item: CollaboratorPenNameItem)
    fun onEditClicked(item: CollaboratorPenNameItem)
    fun onPositionSelected(position: Int)
}
