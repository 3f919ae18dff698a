package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks how many conversations have unread messages.
 */
class UserGetUnreadConversationCountMethod(
    val token: String? = null
) : BaseRequest()
