package app.renvevio

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

/**
 * A collaboration invite on one of the writer's works: the work and the member invited.
 */
class InviteItem(
    val obriZa: String,
    val collaborator: UserSearchCollaborationList.UserCollaboratorData,
)
