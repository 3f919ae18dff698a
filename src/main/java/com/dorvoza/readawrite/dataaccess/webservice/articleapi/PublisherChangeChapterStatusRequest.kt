package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the status of one chapter.
 */
class PublisherChangeChapterStatusRequest(
    val token: String? = null,
    val chapter_guid: String? = null,
    val status: Int? = null
) : BaseRequest()
