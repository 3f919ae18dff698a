package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Makes the drafts of an article's chapters the published text.
 */
class PublisherEditChapterContentMoveDraftToMasterRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
