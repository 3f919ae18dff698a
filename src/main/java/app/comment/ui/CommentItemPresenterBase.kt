package app.comment.ui

/** The comment presenter a row presenter hands its comment actions to. */
interface CommentItemPresenterBase : CommentItemPresenter
