package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Names the caller's reading list [list_guid] (to delete it).
 */
class ListGuidRequest(
    val token: String? = null,
    val list_guid: String
) : BaseRequest()
