package com.dorvoza.readawrite.dataaccess.webservice.userapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Signs in with the token a login link carries; device_id names the device the session is for.
 */
class UserLoginWithTokenRequest(
    val login_token: String,
    val device_id: String?
) : BaseRequest()
