package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the bookmarked chapters of one article kind, one page at a time.
 */
class UserSearchBookmarkRequest(
    val token: String? = null,
    val article_species: String? = null,
    val result_per_page: Int? = null,
    val page_no: Int? = null
) : BaseRequest()
