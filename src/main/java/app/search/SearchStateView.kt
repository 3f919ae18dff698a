package app.search

/**
 * View model lifecycle and the loading, empty and error changes on SearchViewModel2.
 */
interface SearchStateView {
    fun onViewModelAttached(viewModel: SearchViewModel2)
    fun onCleared()
    fun onViewModelUpdated(viewModel: SearchViewModel2)
    fun onCategorySelected(viewModel: CategoryItemViewModel)
    fun onDismissed()
    fun onLoadingChanged(isLoading: Boolean)
    fun onViewModelRestored(viewModel: SearchViewModel2)
    fun onEmptyChanged(isEmpty: Boolean)
    fun onErrorChanged(hasError: Boolean)
}
