package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Blocks a user from sending messages.
 */
class UserBlockAudienceMethod(
    val token: String? = null,
    val user_id_audience: String? = null
) : BaseRequest()
