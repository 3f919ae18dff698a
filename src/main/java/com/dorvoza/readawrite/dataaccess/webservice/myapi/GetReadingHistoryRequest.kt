package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the reading history of one article.
 */
class GetReadingHistoryRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
