package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Creates a chapter of an article, of a content type, as a collaboration chapter or not.
 */
class PublisherCreateChapterRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val content_type: Int? = null,
    val is_collaboration: Int? = null
) : BaseRequest()
