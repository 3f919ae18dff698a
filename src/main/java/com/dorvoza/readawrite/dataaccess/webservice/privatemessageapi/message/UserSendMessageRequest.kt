package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Sends a message to a conversation.
 */
class UserSendMessageRequest(
    val token: String? = null,
    val conversation_guid: String? = null,
    val message: UserSendMessageRequestData? = null
) : BaseRequest()
