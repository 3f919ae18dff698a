/*
 * Converts collaborator records from the search response into CollaboratorPenNameItem rows,
 * putting 0 or an empty string in place of each missing field.
 */
package app.collab

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

fun List<UserSearchCollaborationList.UserCollaboratorData>.toCollaboratorItems(
    isPublisher: Boolean, isEditable: Boolean
) = map {
    CollaboratorPenNameItem(
        userId = it.userIdCollaborator ?: 0,
        authorIdCollaborator = it.authorGuidCollaborator ?: "",
        authorName = it.authorNameCollaborator ?: "",
        displayName = it.displayNameCollaborator ?: "",
        isPublisher = isPublisher,
        isEditable = isEditable
    )
}

/**
 * Builds the publisher row from the record's publisher fields. It is always marked as publisher
 * and as removable, unlike collaborator rows, which keep the default false.
 */
fun UserSearchCollaborationList.UserCollaboratorData.toPublisherItem(
    isEditable: Boolean
) = CollaboratorPenNameItem(
    userId = userIdPublisher ?: 0,
    authorIdCollaborator = authorGuid ?: "",
    authorName = authorName ?: "",
    displayName = publisherDisplayName ?: "",
    isPublisher = true,
    isEditable = isEditable,
    isRemovable = true
)
