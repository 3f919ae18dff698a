package com.dorvoza.readawrite.ui.seeallcomment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.article.CommentViewModel
import app.list.ListItem
import app.report.ArticleItemListener
import common.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drives the "see all comments" sheet over a comment presenter: it turns list updates into view
 * states, remembers a comment to scroll to once it is listed, and closes the sheet. Every comment
 * action goes to [commentPresenter]. A shared presenter belongs to the screen that opened the
 * sheet, so it is left running when the sheet goes away.
 */
class SeeAllCommentPresenter(
    private val commentPresenter: ArticleItemListener,
    private val scope: CoroutineScope,
    private val isSharedPresenter: Boolean
) : ArticleItemListener by commentPresenter {

    private val dismiss = SingleLiveEvent<Unit>()

    private val state = MutableLiveData<SeeAllCommentViewState>()

    /** A comment asked for before the list held it; it is scrolled to when it shows up. */
    private var pendingComment: CommentViewModel? = null

    fun dismissEvent(): LiveData<Unit> = dismiss

    fun viewState(): LiveData<SeeAllCommentViewState> = state

    fun setPendingComment(item: CommentViewModel?) {
        pendingComment = item
    }

    /** Shows the spinner and asks the presenter for the comments. */
    override fun loadComments() {
        state.value = SeeAllCommentViewState.Loading
        scope.launch { commentPresenter.presenter?.loadComments() }
    }

    /** New rows arrived: show them, then scroll to the pending comment if it is among them. */
    fun updateComments(items: List<ListItem>) {
        state.value = SeeAllCommentViewState.Refresh(items)
        val pending = pendingComment ?: return
        val listed = items.any {
            it is CommentViewModel && it.username == pending.username && it.commentId == pending.commentId
        }
        if (listed) {
            pendingComment = null
            state.value = SeeAllCommentViewState.ScrollToComment(pending)
        }
    }

    /** The list was scrolled to its end: load the next page. */
    fun loadMore() {
        commentPresenter.presenter?.loadMore()
    }

    fun refresh() {
        commentPresenter.presenter?.refreshComments()
    }

    fun close() {
        dismiss.value = Unit
    }

    fun onDestroyView() {
        if (!isSharedPresenter) {
            commentPresenter.presenter?.detach()
        }
    }
}
