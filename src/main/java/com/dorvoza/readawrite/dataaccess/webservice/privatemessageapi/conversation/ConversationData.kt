package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

import java.util.Date

/**
 * A conversation with its other user and last message.
 */
class ConversationData(
    val conversation_guid: String? = null,
    val user_id: String? = null,
    val display_name: String? = null,
    val thumbnail_path: String? = null,
    val last_message: String? = null,
    val unread_count: Int? = null,
    val last_message_date: Date? = null
)
