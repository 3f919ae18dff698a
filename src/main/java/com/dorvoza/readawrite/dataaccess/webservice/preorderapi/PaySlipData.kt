package com.dorvoza.readawrite.dataaccess.webservice.preorderapi

import java.util.Date

/**
 * A pre-order slip: the article, the amount and the state of payment.
 */
class PaySlipData(
    val payslip_id: String? = null,
    val article_guid: String? = null,
    val article_name: String? = null,
    val thumbnail_path: String? = null,
    val unpromoted_cover_image: Int? = null,
    val amount: Double? = null,
    val status: Int? = null,
    val create_date: Date? = null
)
