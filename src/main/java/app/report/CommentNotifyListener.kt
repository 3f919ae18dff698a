package app.report

import app.article.CommentViewModel
import app.list.ListItem

/**
 * Told by the comment presenter when the list changes. Screens name the callbacks differently, so
 * each one has its other names as defaults: an implementer overrides one name of each group.
 */
interface CommentNotifyListener {

    /** The comment list was (re)built; [isAll] when it holds every comment. */
    fun onCommentsLoaded(
        commentViewList: List<ListItem>,
        isAll: Boolean,
        writeCommentItem: CommentViewModel?,
        storyId: Int
    ): Unit = onCommentListUpdated(commentViewList, isAll, writeCommentItem, storyId)

    fun onCommentListUpdated(
        commentViewList: List<ListItem>,
        isFullList: Boolean,
        selectedComment: CommentViewModel?,
        commentCount: Int
    ): Unit = onCommentsLoaded(commentViewList, isFullList, selectedComment, commentCount)

    /** A comment was posted or changed and should be scrolled to. */
    fun onCommentPosted(item: CommentViewModel, isImageOrSticker: Boolean): Unit =
        onCommentUpdated(item, isImageOrSticker)

    fun onCommentUpdated(item: CommentViewModel, error: Boolean): Unit =
        onScrollToComment(item, error)

    fun onScrollToComment(item: CommentViewModel, shouldScrollToTop: Boolean): Unit =
        onCommentPosted(item, shouldScrollToTop)

    /** Loading or changing comments failed. */
    fun onFailure(errorCode: Int, failureDescription: String): Unit = onError(errorCode, failureDescription)

    fun onError(errorCode: Int, failureDescription: String): Unit = onFailure(errorCode, failureDescription)
}
