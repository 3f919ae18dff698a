/*
 * Holds the picker's list state in a private mutable list that itemsObservable wraps as the same
 * instance. Every change therefore edits that list in place and then calls notifyChange. The
 * loading flag starts true and is cleared only when setItems runs, and hasAddedAuthor is
 * recomputed only there too.
 */
package author.listdialog

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import utils.getValue
import app.binding.setValue

class AuthorListViewModel {
    val loading = ObservableBoolean(true)

    val hasAddedAuthor = ObservableBoolean(false)

    private val items: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()

    val itemsObservable = ObservableField<List<IBaseAdapterItemWithDiffCallback>>(items)

    private fun updateAddedFlag() {
        hasAddedAuthor.setValue(items.find { it is AuthorListDialogItemViewModel } != null)
    }

    fun selectItem(item: AuthorListDialogItemViewModel) {
        item.selectedState.setValue(true)
        // After this loop only rows whose id equals the chosen id stay selected; choosing id 2
        // from ids 1, 2 and 3 leaves 1 and 3 cleared.
        itemsObservable.getValue()?.forEach {
            (it as? AuthorListDialogItemViewModel)?.apply {
                selectedState.setValue(item.model.id == model.id)
            }
        }
    }

    fun addItem(item: AuthorListDialogItemViewModel) {
        items.add(0, item)
        itemsObservable.notifyChange()
    }

    fun replaceItem(item: AuthorListDialogItemViewModel) {
        val replaced = items.map { if (it.isSameItem(item)) item else it }
        // Clearing and refilling keeps the same list instance that itemsObservable holds.
        items.clear()
        items.addAll(replaced)
        itemsObservable.notifyChange()
    }

    fun removeItem(item: AuthorListDialogItemViewModel) {
        // Only the first match is removed, and rows with a null id never match.
        val index = items.indexOfFirst { it is AuthorListDialogItemViewModel && it.model.id == item.model.id && it.model.id != null }
        if (index != -1) {
            items.removeAt(index)
            itemsObservable.notifyChange()
        }
    }

    fun setItems(newItems: List<IBaseAdapterItemWithDiffCallback>) {
        items.clear()
        items.addAll(newItems)
        itemsObservable.notifyChange()
        loading.setValue(false)

        updateAddedFlag()
    }
}
