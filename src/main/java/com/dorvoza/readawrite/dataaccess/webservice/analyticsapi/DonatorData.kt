package com.dorvoza.readawrite.dataaccess.webservice.analyticsapi

/**
 * One donator with the total given.
 */
class DonatorData(
    val user_id: String? = null,
    val display_name: String? = null,
    val thumbnail_path: String? = null,
    val order_amount: Int? = null,
    val rank: Int? = null
)
