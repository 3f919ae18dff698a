package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the articles the user may go on reading.
 */
class UserSearchContinueReadingArticlesRequest(
    val token: String? = null,
    val result_per_page: Int? = null
) : BaseRequest()
