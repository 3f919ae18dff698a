package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Deletes a conversation.
 */
class UserDeleteConversationAPIMethod(
    val token: String? = null,
    val conversation_guid: String? = null
) : BaseRequest()
