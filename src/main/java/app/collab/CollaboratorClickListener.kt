/*
 * Callback a host implements to act on a tapped collaborator, given that user's id.
 */
package app.collab

interface CollaboratorClickListener {
    fun onUserClick(userId: String)
}
