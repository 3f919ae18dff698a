package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * The chapter after the change: its status and whether it was published for the first time.
 */
class PublisherChangeChapterStatusData(
    val chapter_guid: String? = null,
    val status: Int? = null,
    val is_first_published: Int? = null
)
