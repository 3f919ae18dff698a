package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherAcceptQueueCollaborator: request and reply.
 */
class PublisherAcceptQueueCollaborator {

    /**
     * Accepts a user asking to join, in a role.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val role_type: Int? = null,
        val member_user_id: String? = null
    ) : BaseRequest()

}
