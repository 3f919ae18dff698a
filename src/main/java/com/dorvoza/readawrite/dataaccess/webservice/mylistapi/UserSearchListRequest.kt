package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one page of the reading lists of the user [user_id].
 */
class UserSearchListRequest(
    val token: String? = null,
    val user_id: String? = null,
    val result_per_page: Int? = null,
    val page_no: Int? = null
) : BaseRequest()
