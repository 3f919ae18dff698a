package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one chapter as readers see it.
 */
class GetChapterInfoRequest(
    val token: String? = null,
    val chapter_guid: String? = null
) : BaseRequest()
