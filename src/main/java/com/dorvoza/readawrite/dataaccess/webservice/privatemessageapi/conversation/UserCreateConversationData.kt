package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

/**
 * The conversation opened.
 */
class UserCreateConversationData(
    val conversation_guid: String? = null
)
