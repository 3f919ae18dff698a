package com.dorvoza.readawrite.dataaccess.webservice.authorapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the articles of a writer page, by keyword or article, one page at a time.
 */
class UserGetAuthorPageRequest(
    val token: String? = null,
    val keyword: String? = null,
    val article_guid: String? = null,
    val result_per_page: Int? = null,
    val page_no: Int? = null
) : BaseRequest()
