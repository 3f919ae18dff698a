package app.myfollow.edit

/** The follow screen's presenter, as the screen and its bindings hold it. */
typealias EditMyFollowPresenter = AuthorInfoContract
