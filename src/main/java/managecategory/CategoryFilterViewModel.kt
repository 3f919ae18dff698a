/*
 * Republishes the adapter's CategoryModel rows to a LiveData whenever a range of items changes, so
 * observers see the current category list.
 */
package managecategory

import androidx.lifecycle.MutableLiveData

import adapter.AdapterUtils

import categoryitems.CategoryModel

class CategoryFilterViewModel(
    adapterUtils: AdapterUtils,
    private val categoryLiveData: MutableLiveData<List<CategoryModel>>
) : BaseCategoryViewModel(adapterUtils) {
    private fun refreshCategories() {
        // If adapterUtils or its items are null, the LiveData receives null instead of an empty
        // list; setValue must run on the main thread.
        categoryLiveData.setValue(adapterUtils?.items?.filterIsInstance<CategoryModel>())
    }

    override fun onItemRangeChanged(startPosition: Int, itemCount: Int): Boolean {
        // The base handling runs first, and its result is returned unchanged after the refresh.
        val result = super.onItemRangeChanged(startPosition, itemCount)
        refreshCategories()
        return result
    }
}
