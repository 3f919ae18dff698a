package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserRemoveCollaborator: request and reply.
 */
class UserRemoveCollaborator {

    /**
     * Leaves a collaboration article.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null
    ) : BaseRequest()

}
