package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherRemoveQueueCollaborator: request and reply.
 */
class PublisherRemoveQueueCollaborator {

    /**
     * Refuses a user asking to join, or withdraws an invitation.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val member_user_id: String? = null,
        val role_type: Int? = null
    ) : BaseRequest()

}
