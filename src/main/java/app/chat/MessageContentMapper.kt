package app.chat

import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.Message

// Stickers without sticker data fall back to a plain text message
fun Message.toContent(mine: Boolean): ChatContent = when(this.type) {
    "sticker" -> this.special_message_data?.let { ChatContent.StickerContent(it) }
    else -> null
} ?: ChatContent.TextContent(mine, this.message_text)
