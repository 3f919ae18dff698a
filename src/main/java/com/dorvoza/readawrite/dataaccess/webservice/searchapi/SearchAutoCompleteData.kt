package com.dorvoza.readawrite.dataaccess.webservice.searchapi

/**
 * Reply of Search.userSearchAutoComplete.
 */
class SearchAutoCompleteData(
    val keyword_list: List<String>? = null
)
