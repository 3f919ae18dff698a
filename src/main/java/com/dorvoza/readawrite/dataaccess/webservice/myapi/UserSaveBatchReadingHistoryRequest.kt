package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Sends several readings kept on the device at once.
 */
class UserSaveBatchReadingHistoryRequest(
    val token: String? = null,
    val history_list: List<ReadingHistoryData>? = null,
    val device_id: String? = null
) : BaseRequest()
