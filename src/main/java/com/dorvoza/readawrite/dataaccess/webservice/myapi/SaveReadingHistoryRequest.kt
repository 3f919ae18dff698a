package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Records that the user read a chapter up to a position.
 */
class SaveReadingHistoryRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val position: Int? = null,
    val device_id: String? = null
) : BaseRequest()
