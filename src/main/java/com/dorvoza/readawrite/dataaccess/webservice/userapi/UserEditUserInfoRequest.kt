package com.dorvoza.readawrite.dataaccess.webservice.userapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * The signed-in user's new details: display name, email and gender.
 */
class UserEditUserInfoRequest(
    val token: String?,
    val display_name: String?,
    val email: String?,
    val gender: Int
) : BaseRequest()
