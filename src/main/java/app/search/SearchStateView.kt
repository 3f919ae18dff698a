package app.search

/**
 * View model lifecycle and the loading, empty and error changes on SearchFilterViewModel.
 */
interface SearchStateView {
    fun onViewModelAttached(viewModel: SearchFilterViewModel)
    fun onCleared()
    fun onViewModelUpdated(viewModel: SearchFilterViewModel)
    fun onCategorySelected(viewModel: CategoryItemViewModel)
    fun onDismissed()
    fun onLoadingChanged(isLoading: Boolean)
    fun onViewModelRestored(viewModel: SearchFilterViewModel)
    fun onEmptyChanged(isEmpty: Boolean)
    fun onErrorChanged(hasError: Boolean)
}
