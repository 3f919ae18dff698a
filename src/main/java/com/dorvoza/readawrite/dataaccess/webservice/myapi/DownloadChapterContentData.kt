package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Where the content file of a chapter is, its order and edition, and the key that opens it.
 */
class DownloadChapterContentData(
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val chapter_path: String? = null,
    val chapter_order: Int? = null,
    val chapter_edition: Int? = null,
    val opt_key: String? = null
)
