package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the users the user blocked, one page at a time.
 */
class UserSearchBlockListMethod(
    val token: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
