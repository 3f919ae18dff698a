package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the writer's own article, with the publisher content or not.
 */
class PublisherGetArticleInfoRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val load_publisher_content: Int? = null
) : BaseRequest()
