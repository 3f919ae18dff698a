package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one page of the comments on the writer's articles.
 */
class PublisherGetPublisherArticleCommentRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val limit: Int? = null,
    val load_more_key: PublisherGetPublisherArticleCommentLoadMoreKeyData? = null
) : BaseRequest()
