package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

import java.util.Date

/**
 * One donation: who gave how many of which item, and when.
 */
class DonateItemDetailData(
    val user_id: String? = null,
    val display_name: String? = null,
    val item_type: String? = null,
    val item_name: String? = null,
    val amount: Int? = null,
    val donate_date: Date? = null
)
