package com.dorvoza.readawrite.dataaccess.webservice.orderapi

/**
 * Reply of Order.userSearchOrder.
 */
class UserSearchOrderData(
    val total_count: Int? = null,
    val order_list: List<OrderData>? = null
)
