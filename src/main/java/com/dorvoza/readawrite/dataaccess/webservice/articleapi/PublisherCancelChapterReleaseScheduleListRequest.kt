package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Cancels the scheduled release of chapters.
 */
class PublisherCancelChapterReleaseScheduleListRequest(
    val token: String? = null,
    val chapter_guid_list: List<String>? = null
) : BaseRequest()
