package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

/**
 * The number of conversations with unread messages.
 */
class UserGetUnreadConversationCountData(
    val unread_count: Int? = null
)
