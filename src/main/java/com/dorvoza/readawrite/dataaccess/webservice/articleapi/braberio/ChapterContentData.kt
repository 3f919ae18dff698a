package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * The content of a chapter: its text (HTML for novels) and its cover picture.
 */
class ChapterContentData(
    val content: String? = null,
    val thumbnail_url: String? = null
)
