package com.dorvoza.readawrite.dataaccess.webservice.searchapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for suggestions for what the user typed.
 */
class SearchAutoCompleteRequest(
    val token: String? = null,
    val keyword: String? = null,
    val article_species: String? = null
) : BaseRequest()
