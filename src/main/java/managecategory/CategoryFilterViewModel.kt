package managecategory

import androidx.lifecycle.H_2

import common.AdapterUtils

import categoryitems.CategoryModel

class CategoryFilterViewModel(
    adapterUtils: AdapterUtils,
    private val categoryLiveData: H_2<List<CategoryModel>>
) : BaseCategoryViewModel(adapterUtils) {
    private fun refreshCategories() {
        categoryLiveData.o(adapterUtils?.getItems()?.filterIsInstance<CategoryModel>())
    }

    /**
     * The base result is returned unchanged. categoryLiveData is republished after every range
     * change, even when the base returns false.
     */
    override fun onItemRangeChanged(startPosition: Int, itemCount: Int): Boolean {
        val result = super.onItemRangeChanged(startPosition, itemCount)
        refreshCategories()
        return result
    }
}
