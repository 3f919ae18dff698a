package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

/**
 * Reply of the message searches.
 */
class UserSearchMessageData(
    val message_list: List<Message>? = null
)
