package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * The chapter created.
 */
class PublisherCreateChapterData(
    val chapter_guid: String? = null,
    val chapter_order: Int? = null
)
