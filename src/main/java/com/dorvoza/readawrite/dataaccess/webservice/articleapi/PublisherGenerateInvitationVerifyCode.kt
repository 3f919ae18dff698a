package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherGenerateInvitationVerifyCode: request and reply.
 */
class PublisherGenerateInvitationVerifyCode {

    /**
     * Asks for the code that invites members to a collaboration article.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null
    ) : BaseRequest()

    /**
     * The invitation code of the article and whether it is switched on (1) or off (0).
     */
    class Data(
        val verifyCode: String? = null,
        val isEnable: Int = 0
    )
}
