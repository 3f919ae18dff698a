package managecategory

import categoryitems.CategoryViewModel

/**
 * What the category list screen asks of its presenter.
 */
interface ManageCategoryContract {
    fun loadCategories()

    fun onViewAttached()

    fun onViewDetached()

    fun onVisibilityChanged(isVisible: Boolean)

    fun onItemClicked(viewModel: CategoryViewModel)

    fun onRetryClicked()
}
