package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one page of the comments of an article or chapter, sorted as given.
 */
class GetCommentArticleRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val sort: String? = null,
    val limit: Int? = null,
    val load_more_key: LoadMoreKey? = null,
    val device_id: String? = null
) : BaseRequest()
