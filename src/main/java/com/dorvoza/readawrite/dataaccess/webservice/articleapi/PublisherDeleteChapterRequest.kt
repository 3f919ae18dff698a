package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Deletes chapters.
 */
class PublisherDeleteChapterRequest(
    val token: String? = null,
    val chapter_guid_list: List<String>? = null
) : BaseRequest()
