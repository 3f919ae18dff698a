package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Publishes (status 2) or unpublishes (status 1) an article.
 */
class PublisherChangeArticleStatusRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val status: Int? = null
) : BaseRequest()
