package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the content file of the writer's own article.
 */
class PublisherGetArticleContentRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val is_follower_only: Int? = null
) : BaseRequest()
