package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * A chapter and its new place in the order.
 */
class ChapterListRequest(
    val chapter_guid: String? = null,
    val sort_chapter_order: Int? = null
)
