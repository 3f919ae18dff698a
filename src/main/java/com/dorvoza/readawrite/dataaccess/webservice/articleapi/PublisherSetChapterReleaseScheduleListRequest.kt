package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Schedules the release of chapters.
 */
class PublisherSetChapterReleaseScheduleListRequest(
    val token: String? = null,
    val chapter_list: List<ChapterReleaseScheduleModel>? = null
) : BaseRequest()
