package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the messages of a conversation older than a message, one page at a time.
 */
class UserSearchMessageRequest(
    val token: String? = null,
    val conversation_guid: String? = null,
    val before_message_id: String? = null,
    val result_per_page: Int? = null
) : BaseRequest()
