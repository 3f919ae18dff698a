package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one chapter of the writer's own article, with its draft state.
 */
class PublisherGetChapterInfoRequest(
    val token: String? = null,
    val chapter_guid: String? = null,
    val is_follower_only: Int? = null
) : BaseRequest()
