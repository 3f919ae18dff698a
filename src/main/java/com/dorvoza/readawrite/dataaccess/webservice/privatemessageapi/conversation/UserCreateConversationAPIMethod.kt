package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Opens a conversation with a user.
 */
class UserCreateConversationAPIMethod(
    val token: String? = null,
    val user_id_receiver: String? = null
) : BaseRequest()
