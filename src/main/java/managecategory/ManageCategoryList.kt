/*
 * Helpers for the category-management list: a fixed default id and label pair, and flattening of
 * category children.
 */
package managecategory

import com.dorvoza.readawrite.ui.main.managefeaturecategory.adapter.ManageCategoryAdapterItem

import categoryitems.CategoryModel

fun getDefaultCategoryEntry() = 129 to "บทความ"

/**
 * Child items that are not ManageCategoryAdapterItem are dropped, and a null child list
 * contributes nothing. A non-list value makes the cast throw ClassCastException.
 */
fun List<CategoryModel>.toManageCategoryItems(): List<ManageCategoryAdapterItem> = flatMap { categoryModel ->
    (categoryModel.getChildItems().get() as List<*>?)?.filterIsInstance<ManageCategoryAdapterItem>() ?: emptyList()
}
