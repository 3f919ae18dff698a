package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the writer's own articles.
 */
class PublisherGetArticleListRequest(
    val token: String? = null
) : BaseRequest()
