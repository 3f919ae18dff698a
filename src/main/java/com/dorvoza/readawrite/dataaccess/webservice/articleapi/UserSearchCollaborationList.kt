package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * Article.userSearchCollaborationList: the members of a collaboration article in one status.
 */
class UserSearchCollaborationList {

    /**
     * The token may be null: readers see approved members without signing in.
     */
    class Request(
        val token: String?,
        val article_guid: String,
        val collaborator_status: Int?
    ) : BaseRequest()

    class Data(
        val count: Int?,
        val user_collaborator_list: List<UserCollaboratorData>?
    )

    /**
     * One member, with the publisher of the article it belongs to.
     */
    class UserCollaboratorData(
        @SerializedName("user_id_collaborator") val userIdCollaborator: Int?,
        @SerializedName("author_guid_collaborator") val authorGuidCollaborator: String?,
        @SerializedName("author_name_collaborator") val authorNameCollaborator: String?,
        @SerializedName("display_name_collaborator") val displayNameCollaborator: String?,
        @SerializedName("user_id_publisher") val userIdPublisher: Int?,
        @SerializedName("author_guid") val authorGuid: String?,
        @SerializedName("author_name") val authorName: String?,
        @SerializedName("publisher_display_name") val publisherDisplayName: String?,
        @SerializedName("collaborator_status") val collaboratorStatus: Int?
    )

    /**
     * A member invited and not answered yet (WAIT) or one taking part (APPROVE).
     */
    enum class UserCollaboratorStatus(val statusCode: Int) {
        WAIT(0),
        APPROVE(1)
    }
}
