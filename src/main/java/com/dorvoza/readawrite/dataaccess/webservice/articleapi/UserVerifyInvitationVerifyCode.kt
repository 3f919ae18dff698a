package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserVerifyInvitationVerifyCode: request and reply.
 */
class UserVerifyInvitationVerifyCode {

    /**
     * Uses an invitation code: to join the queue of an article, or to check it.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val verify_code: String? = null,
        val action_type: String? = null,
        val role_type: Int? = null,
        val member_user_login: String? = null
    ) : BaseRequest()

    /**
     * What the code leads to.
     */
    class Data(
        val article_guid: String? = null,
        val status: String? = null
    )

}
