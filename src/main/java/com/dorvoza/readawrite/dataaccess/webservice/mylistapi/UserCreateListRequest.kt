package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Makes a new reading list named [list_name]; [is_public] 1 shows it to everyone, 0 to its owner
 * only.
 */
class UserCreateListRequest(
    val token: String? = null,
    val list_name: String? = null,
    val list_description: String? = null,
    val is_public: Int = 0
) : BaseRequest()
