package com.dorvoza.readawrite.dataaccess.webservice.preorderapi

import java.util.Date

/**
 * A pre-order slip: the article, the payment and where the book goes.
 */
class PaySlipData(
    val payslip_id: String? = null,
    val article_guid: String? = null,
    val article_name: String? = null,
    val publisher_name: String? = null,
    val pre_order_thumbnail_path: String? = null,
    val unpromotedCoverImage: Int? = null,
    val payslip_status: Int? = null,
    val payslip_status_text: String? = null,
    val quantity: Int? = null,
    val delivery_type: Int? = null,
    val edit_datetime: Date? = null,
    val payment_channel_long_name_th: String? = null,
    val payment_channel_name: String? = null,
    val payslip_datetime: Date? = null,
    val payslip_amount: Double? = null,
    val payslip_path: String? = null,
    val address: String? = null,
    val state: String? = null,
    val zipcode: String? = null,
    val country: String? = null,
    val phone_no_for_pick_up: String? = null,
    val trouble_note: String? = null,
    val tracking_number: String? = null,
    val payslip_note: String? = null,
    val name: String? = null,
    val name_for_pick_up: String? = null
)
