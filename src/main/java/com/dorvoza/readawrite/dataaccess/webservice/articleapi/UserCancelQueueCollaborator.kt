package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserCancelQueueCollaborator: request and reply.
 */
class UserCancelQueueCollaborator {

    /**
     * Withdraws the user's own request to join.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null
    ) : BaseRequest()

}
