package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Takes one article (article_guid) or several (article_guid_list) off the shelf.
 */
class DeleteArticleFromSelsaNorRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val article_guid_list: List<String?>? = null
) : BaseRequest()
