package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

/**
 * Reply of PrivateMessage.userSearchConversation.
 */
class UserSearchConversationData(
    val total_count: Int? = null,
    val conversation_list: List<ConversationData>? = null
)
