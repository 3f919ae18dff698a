package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Deletes an article.
 */
class PublisherDeleteArticleRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
