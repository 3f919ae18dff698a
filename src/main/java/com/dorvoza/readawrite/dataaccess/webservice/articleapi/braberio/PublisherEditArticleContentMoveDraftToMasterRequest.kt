package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Makes the draft of an article its published content, listed or not.
 */
class PublisherEditArticleContentMoveDraftToMasterRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val is_unlisted: Int? = null
) : BaseRequest()
