package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Gives the author of an article to another user.
 */
class UserEditAuthorInfoRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val vip_target_user_id: String? = null
) : BaseRequest()
