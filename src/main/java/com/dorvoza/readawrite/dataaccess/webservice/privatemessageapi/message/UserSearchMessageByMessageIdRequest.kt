package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the messages of a conversation around one message.
 */
class UserSearchMessageByMessageIdRequest(
    val token: String? = null,
    val conversation_guid: String? = null,
    val message_id: String? = null
) : BaseRequest()
