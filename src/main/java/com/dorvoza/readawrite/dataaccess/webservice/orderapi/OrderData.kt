package com.dorvoza.readawrite.dataaccess.webservice.orderapi

import java.util.Date

/**
 * One order: what was bought, for how much, in which state.
 */
class OrderData(
    val order_id: String? = null,
    val product_name: String? = null,
    val price: Double? = null,
    val status: Int? = null,
    val order_date: Date? = null
)
