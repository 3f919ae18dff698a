package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * A pre-order of an article's book: its price and the period it is open.
 */
class PreOrderData(
    val preorder_id: String? = null,
    val price: Double? = null,
    val start_date: Date? = null,
    val end_date: Date? = null
)
