package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * When a chapter comes out, and whether its followers are told then.
 */
class ChapterReleaseScheduleModel(
    val chapter_guid: String? = null,
    val release_datetime: Date? = null,
    val is_notify_follower: Int? = null
)
