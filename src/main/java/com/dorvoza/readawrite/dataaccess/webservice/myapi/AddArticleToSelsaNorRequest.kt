package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Puts an article on the shelf.
 */
class AddArticleToSelsaNorRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
