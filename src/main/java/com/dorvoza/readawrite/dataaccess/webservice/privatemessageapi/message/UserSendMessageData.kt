package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

/**
 * The message as sent.
 */
class UserSendMessageData(
    val message: Message? = null
)
