package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Counts a view of a chat novel chapter.
 */
class UserUpdateViewChatArticleRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val device_id: String? = null
) : BaseRequest()
