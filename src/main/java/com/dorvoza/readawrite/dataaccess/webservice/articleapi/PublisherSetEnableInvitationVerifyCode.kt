package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherSetEnableInvitationVerifyCode: request and reply.
 */
class PublisherSetEnableInvitationVerifyCode {

    /**
     * Switches the invitation code of an article on (1) or off (0).
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val is_enable: Int? = null
    ) : BaseRequest()

}
