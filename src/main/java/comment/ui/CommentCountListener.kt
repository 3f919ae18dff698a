/*
 * Receives a new comment count together with its updated HTML.
 */
package comment.ui

interface CommentCountListener {
    fun onCommentCountUpdated(commentCount: Int, updatedHtml: String)
}
