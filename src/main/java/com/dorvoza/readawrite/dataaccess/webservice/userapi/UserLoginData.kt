package com.dorvoza.readawrite.dataaccess.webservice.userapi

/**
 * Reply of a sign-in: the session token later calls send, and the signed-in user.
 */
class UserLoginData(
    val session_token: String?,
    val user_info: UserInfoData?
)
