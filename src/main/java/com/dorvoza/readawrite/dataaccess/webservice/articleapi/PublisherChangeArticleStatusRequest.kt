package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Shows (status 1) or hides (status 2) an article.
 */
class PublisherChangeArticleStatusRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val status: Int? = null
) : BaseRequest()
