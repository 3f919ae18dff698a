package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * When a chapter comes out, and whether to followers only.
 */
class ChapterReleaseScheduleModel(
    val chapter_guid: String? = null,
    val release_datetime: Date? = null,
    val is_follower_only: Int? = null
)
