package report

import app.comment.CommentItem
import common.CommentMenuAction

/**
 * Handles what is done to comments shown on a screen: a menu choice on a comment, and reloading
 * the comments.
 */
interface CommentPresenter {
    fun onCommentMenuSelected(comment: CommentItem, action: CommentMenuAction)

    fun refreshComments()
}
