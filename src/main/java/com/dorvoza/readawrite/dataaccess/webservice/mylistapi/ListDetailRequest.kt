package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the reading list [list_guid] with one page of its articles.
 */
class ListDetailRequest(
    val token: String? = null,
    val list_guid: String,
    val page_no: Int = 1,
    val result_per_page: Int = 30
) : BaseRequest()
