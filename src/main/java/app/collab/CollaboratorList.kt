/*
 * Holds a collaborator list from a search result, exposing the list while keeping its count
 * private.
 */
package app.collab

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

class CollaboratorList(
    private val count: Int,
    userCollaboratorList: List<UserSearchCollaborationList.UserCollaboratorData>
) {
    val collaborators = userCollaboratorList
}
