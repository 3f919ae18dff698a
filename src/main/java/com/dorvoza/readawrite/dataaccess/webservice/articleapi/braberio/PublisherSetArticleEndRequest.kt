package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Marks an article finished (1) or not (0).
 */
class PublisherSetArticleEndRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val is_end: Int? = null
) : BaseRequest()
