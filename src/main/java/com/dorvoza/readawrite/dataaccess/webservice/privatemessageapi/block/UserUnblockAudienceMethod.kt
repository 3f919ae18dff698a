package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Lets a blocked user send messages again.
 */
class UserUnblockAudienceMethod(
    val token: String? = null,
    val user_id_audience: String? = null
) : BaseRequest()
