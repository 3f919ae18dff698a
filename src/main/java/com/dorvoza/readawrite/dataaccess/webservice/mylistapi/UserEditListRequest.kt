package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Renames the list [list_guid] and sets its description and who may see it.
 */
class UserEditListRequest(
    val token: String? = null,
    val list_guid: String? = null,
    val list_name: String? = null,
    val list_description: String? = null,
    val is_public: Int = 0
) : BaseRequest()
