package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the categories a writer may choose, matching a keyword.
 */
class PublisherSearchCategoryRequest(
    val token: String? = null,
    val keyword: String? = null
) : BaseRequest()
