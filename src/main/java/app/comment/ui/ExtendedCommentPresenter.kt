/*
 * Marker subtype of CommentItemPresenter that adds no members; CommentItemPresenterImpl implements
 * it.
 */
package app.comment.ui

interface ExtendedCommentPresenter : CommentItemPresenter
