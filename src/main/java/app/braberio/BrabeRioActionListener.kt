/*
 * Callbacks a host implements to receive user actions on collaboration items, URL picks,
 * dismissal, clearing and changes to multi-select mode.
 */
package app.braberio

import app.collab.CollaborationItem

interface BrabeRioActionListener {
    fun onMultipleSelectingChanged(isMulti: Boolean)
    fun onClearAll()
    fun onItemSelect(modifiedViewModel: CollaborationItem)
    fun onDismiss()
    fun onUrlSelected(url: String)
    fun onItemEdit(modifiedViewModel: CollaborationItem)
    fun onItemDelete(modifiedViewModel: CollaborationItem)
}
