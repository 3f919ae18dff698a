package com.dorvoza.readawrite.ui.store.searchnew

/**
 * The query a search tab runs: the keyword with the filters chosen. The filter model
 * (SearchFilterViewModel.buildSearch) and the tab presenters build the same [SearchParams].
 */
typealias FilterSearchData = SearchParams
