package com.dorvoza.readawrite.ui.store.searchnew

/**
 * The query of the tag search screen: the keyword and the filters the tagged articles are
 * narrowed by, as [SearchParams].
 */
typealias SearchQuery = SearchParams
