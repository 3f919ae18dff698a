package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.conversation

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the conversations, one page at a time.
 */
class UserSearchConversationAPIMethod(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
