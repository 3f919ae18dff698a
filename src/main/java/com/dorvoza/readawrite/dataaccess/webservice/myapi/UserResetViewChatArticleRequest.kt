package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Starts a chat novel over from its first message.
 */
class UserResetViewChatArticleRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
