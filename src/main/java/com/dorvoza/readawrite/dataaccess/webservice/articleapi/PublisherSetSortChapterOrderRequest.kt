package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Sets the order of an article's chapters.
 */
class PublisherSetSortChapterOrderRequest(
    val token: String? = null,
    val chapter_list: List<ChapterListRequest>? = null,
    val sort_by: String? = null,
    val article_guid: String? = null
) : BaseRequest()
