package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * PublisherSearchCollaborationList: request and reply.
 */
class PublisherSearchCollaborationList {

    /**
     * Asks for the members of a collaboration article in the given statuses.
     */
    class Request(
        val token: String? = null,
        val article_guid: String? = null,
        val statusList: List<Int>? = null
    ) : BaseRequest()

    /**
     * Reply of Article.publisherSearchCollaborationList.
     */
    class Data(
        val count: Int? = null,
        val user_collaborator_list: List<UserSearchCollaborationList.UserCollaboratorData>? = null
    )

}
