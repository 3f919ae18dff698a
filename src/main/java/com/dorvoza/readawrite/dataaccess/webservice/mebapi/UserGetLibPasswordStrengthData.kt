package com.dorvoza.readawrite.dataaccess.webservice.mebapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserGetLibPasswordStrengthData: request and reply.
 */
class UserGetLibPasswordStrengthData {

    /**
     * Asks how strong a password is.
     */
    class Request(
        val password: String? = null
    ) : BaseRequest()

    /**
     * The strength score of a password (0 weak to 4 strong) and the advice to show.
     */
    class Data(
        val score: Int? = null,
        val message: String? = null
    )

}
