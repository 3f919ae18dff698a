package com.dorvoza.readawrite.dataaccess.webservice.preorderapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one pre-order slip.
 */
class UserGetPaySlipInfoRequest(
    val token: String? = null,
    val payslip_id: String? = null
) : BaseRequest()
