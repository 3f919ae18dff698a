package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * The articles the caller's list [list_guid] keeps, in their new order; the others leave it.
 */
class UpdateListArticlesRequest(
    val token: String? = null,
    val list_guid: String,
    val article_list: List<String>
) : BaseRequest()
