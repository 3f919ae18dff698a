package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Adds articles, each with its note, to the list [list_guid].
 */
class UserAddArticleToListRequest(
    val token: String? = null,
    val list_guid: String? = null,
    val article_list: List<ArticleListDataRequest>? = null
) : BaseRequest()
