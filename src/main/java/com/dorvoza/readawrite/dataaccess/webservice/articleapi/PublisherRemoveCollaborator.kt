package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherRemoveCollaborator: request and reply.
 */
class PublisherRemoveCollaborator {

    /**
     * Removes a member of a role.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val member_user_id: String? = null,
        val role_type: Int? = null
    ) : BaseRequest()

}
