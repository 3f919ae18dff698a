package com.dorvoza.readawrite.dataaccess.webservice.mebapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Verifies the account with the code sent to the user.
 */
class UserVerifyAccountRequest(
    val token: String? = null,
    val verify_code: String? = null
) : BaseRequest()
