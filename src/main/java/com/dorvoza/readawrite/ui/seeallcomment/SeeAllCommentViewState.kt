/*
 * The states renderViewState handles. Loading shows progress, Content binds a state view model,
 * Refresh replaces the list items, and ScrollToComment jumps to a row.
 */
package com.dorvoza.readawrite.ui.seeallcomment

import app.article.CommentViewModel
import adapter.CommentStateViewModel
import app.list.ListItem

sealed interface SeeAllCommentViewState {
    object Loading : SeeAllCommentViewState
    class Content(val viewModel: CommentStateViewModel) : SeeAllCommentViewState
    class Refresh(val items: List<ListItem>) : SeeAllCommentViewState
    class ScrollToComment(val item: CommentViewModel) : SeeAllCommentViewState
}
