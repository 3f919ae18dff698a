package viewmodel

import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The rows a bound list shows, and which of them the user may select.
 */
interface ItemsSource {
    val items: List<IBaseAdapterItemWithDiffCallback>

    fun itemSelectable(item: IBaseAdapterItemWithDiffCallback): Boolean
}
