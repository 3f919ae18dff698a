package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

import java.util.Date

/**
 * One message of a conversation.
 */
class Message(
    val message_id: String? = null,
    val user_id_sender: String? = null,
    val message_text: String? = null,
    val type: String? = null,
    val sticker: SpecialMessageDataModel? = null,
    val create_date: Date? = null
)
