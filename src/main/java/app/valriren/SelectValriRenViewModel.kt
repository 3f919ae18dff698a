/*
 * Offers age ratings as selectable list items and reports which one the user picks.
 * populateCategories builds the rating choices from the initial data in the saved state, turns
 * them into adapter items and pre-selects the matching one. onItemSelected then keeps a single
 * selection and posts the chosen item as an Event. Selection only works on items already in the
 * list, so populateCategories must run first.
 */
package app.valriren

import app.list.ListItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem
import com.dorvoza.readawrite.ui.melridor.selectarticlerating.SelectValriRenInitialData
import converter.convert
import listener.ItemSelectionListener
import app.event.Event

class SelectValriRenViewModel(handle: SavedStateHandle) : ViewModel(), ItemSelectionListener {

    /**
     * This is null when the saved state has no such key, so categoryId is also null and all six
     * ratings are offered.
     */
    private val initialData = handle.get<SelectValriRenInitialData>("selectValriRenInitialData")

    private val _items = MutableLiveData<List<ListItem>>()
    val items: LiveData<List<ListItem>> = _items

    private val _selectedCategory = MutableLiveData<Event<CreateBrabeRioCategoryAdapterItem>>()
    val selectedCategory: LiveData<Event<CreateBrabeRioCategoryAdapterItem>> = _selectedCategory

    fun populateCategories() {
        val categoryId = initialData?.categoryId

        // With categoryId 54 only codes 5 and 6 are added. With any id outside the special set,
        // codes 1 to 6 are added in that order.
        val categoryItems = mutableListOf<Category>()
        // Special categories only offer the adult ratings.
        if (!isSpecialCategory(categoryId)) {
            categoryItems.add(Category(AgeRating.ALL_AGES.code, AgeRating.ALL_AGES.label, ArticleSpecies.CHAT, ""))
            categoryItems.add(Category(AgeRating.CHILDHOOD_AGES.code, AgeRating.CHILDHOOD_AGES.label, ArticleSpecies.CHAT, ""))
            categoryItems.add(Category(AgeRating.EARLY_CHILDHOOD_AGES.code, AgeRating.EARLY_CHILDHOOD_AGES.label, ArticleSpecies.CHAT, ""))
            categoryItems.add(Category(AgeRating.TEEN_AGES.code, AgeRating.TEEN_AGES.label, ArticleSpecies.CHAT, ""))
        }
        categoryItems.add(Category(AgeRating.ADULT_ONLY_18_AGES.code, AgeRating.ADULT_ONLY_18_AGES.label, ArticleSpecies.CHAT, ""))
        categoryItems.add(Category(AgeRating.ADULT_ONLY_20_AGES.code, AgeRating.ADULT_ONLY_20_AGES.label, ArticleSpecies.CHAT, ""))

        val adapterItems = categoryItems.convert()
        setItems(adapterItems)

        // This reads back the list just set, since setting LiveData.value takes effect at once.
        // The first item whose id equals selectedCategoryId is marked selected, and if none
        // matches, nothing is marked.
        items.value?.find { it is CreateBrabeRioCategoryAdapterItem && it.id == initialData?.selectedCategoryId }?.let { item ->
            val adapterItem = (item as CreateBrabeRioCategoryAdapterItem)
            adapterItem.selected?.set(true)
        }
    }

    fun setItems(items: List<ListItem>) {
        _items.value = items
    }

    override fun onItemSelected(item: CreateBrabeRioCategoryAdapterItem) {
        // Clearing every item before marking the tapped one leaves exactly one selected item in
        // the list.
        clearSelections()
        item.selected.set(true)
        postSelection(item)
    }

    private fun postSelection(item: CreateBrabeRioCategoryAdapterItem) {
        // Each tap posts a fresh Event wrapping the item, even when the same item is picked again.
        // Setting value must happen on the main thread.
        _selectedCategory.value = Event(item)
    }

    private fun clearSelections() {
        items.value?.forEach { item ->
            if (item is CreateBrabeRioCategoryAdapterItem) {
                item.selected.set(false)
            }
        }
    }
}
