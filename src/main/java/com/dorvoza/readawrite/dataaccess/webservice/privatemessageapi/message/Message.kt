package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One message of a conversation.
 */
class Message(
    val message_id: String? = null,
    val user_id_sender: String? = null,
    @SerializedName("message_text")
    private val messageText: String? = null,
    val type: String? = null,
    /** The sticker of a "sticker" message. */
    val special_message_data: SpecialMessageDataModel? = null,
    val create_date: Date? = null
) {
    /** The text; empty when the server sent none. */
    val message_text: String
        get() = messageText.orEmpty()
}
