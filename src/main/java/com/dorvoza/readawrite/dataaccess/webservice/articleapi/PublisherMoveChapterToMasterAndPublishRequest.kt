package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Publishes the drafts of chapters.
 */
class PublisherMoveChapterToMasterAndPublishRequest(
    val token: String? = null,
    val chapter_guid_list: List<String>? = null
) : BaseRequest()
