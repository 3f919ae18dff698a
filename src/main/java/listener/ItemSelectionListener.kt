package listener

import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem

/**
 * Told which row of a single-choice list the user tapped.
 */
interface ItemSelectionListener {
    fun onItemSelected(item: CreateBrabeRioCategoryAdapterItem)
}
