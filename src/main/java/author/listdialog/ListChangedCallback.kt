/*
 * Pushes each change of the author list into the adapter and scrolls back to the top, so rows
 * inserted at index 0 come into view. Only entries that are app.list.ListItem instances reach the
 * adapter.
 */
package author.listdialog

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.databinding.AuthorListDialogBinding
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import adapter.AdapterUtils
import utils.getValue

class ListChangedCallback(
    private val adapter: AdapterUtils,
    private val binding: AuthorListDialogBinding?
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        val items = (sender as ObservableField<List<IBaseAdapterItemWithDiffCallback>>).getValue()
        items?.let {
            adapter.updateItems(it.filterIsInstance<app.list.ListItem>())
            binding?.recyclerView?.scrollToPosition(0)
        }
    }
}
