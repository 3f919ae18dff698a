package com.dorvoza.readawrite.dataaccess.webservice.preorderapi

/**
 * Reply of PreOrder.userSearchPaySlip.
 */
class UserSearchPaySlipData(
    val total_count: Int? = null,
    val payslip_list: List<PaySlipData>? = null
)
