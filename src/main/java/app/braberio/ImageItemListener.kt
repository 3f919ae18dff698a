/*
 * Callbacks an image item reports to: a click with its view, and remove, edit and select requests.
 */
package app.braberio

import android.view.View

interface ImageItemListener {
    fun onItemClick(view: View, brabeRioItemViewModel: BrabeRioItemViewModel)
    fun onItemRemove(brabeRioItemViewModel: BrabeRioItemViewModel)
    fun onItemEdit(brabeRioItemViewModel: BrabeRioItemViewModel)
    fun onItemSelect(brabeRioItemViewModel: BrabeRioItemViewModel)
}
