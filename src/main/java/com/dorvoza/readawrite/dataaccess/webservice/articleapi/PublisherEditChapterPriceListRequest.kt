package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import java.util.Date

/**
 * Sets the price of several chapters, now or for a period.
 */
class PublisherEditChapterPriceListRequest(
    val token: String? = null,
    val chapter_guid_list: List<String>? = null,
    val baht_price: Double? = null,
    val schedule_baht_price: Double? = null,
    val schedule_start_datetime: Date? = null,
    val schedule_end_datetime: Date? = null
) : BaseRequest()
