package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the chapters of an article between two places, sorted as given.
 */
class UserGetChapterListWithRangeRequest(
    val article_guid: String? = null,
    val token: String? = null,
    val range_start: Int? = null,
    val range_end: Int? = null,
    val sort: String? = null,
    val chapter_guid: String? = null,
    val is_all: Int? = null
) : BaseRequest()
