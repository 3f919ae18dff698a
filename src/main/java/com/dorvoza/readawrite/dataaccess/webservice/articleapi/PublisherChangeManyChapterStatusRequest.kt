package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the status of several chapters.
 */
class PublisherChangeManyChapterStatusRequest(
    val token: String? = null,
    val chapter_guid_list: List<String>? = null,
    val status: Int? = null
) : BaseRequest()
