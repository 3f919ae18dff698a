package com.dorvoza.readawrite.dataaccess.webservice.myapi

import java.util.Date

/**
 * A chapter the user read, where and when.
 */
class ReadingHistoryData(
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val article_name: String? = null,
    val chapter_title: String? = null,
    val thumbnail_path: String? = null,
    val position: Int? = null,
    val read_time: Date? = null
)
