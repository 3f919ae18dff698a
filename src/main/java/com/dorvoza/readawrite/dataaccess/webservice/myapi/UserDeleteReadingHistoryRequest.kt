package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Removes articles from the reading history.
 */
class UserDeleteReadingHistoryRequest(
    val token: String? = null,
    val article_guid_list: List<String>? = null
) : BaseRequest()
