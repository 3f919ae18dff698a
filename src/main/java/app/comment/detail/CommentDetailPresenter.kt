/*
 * Runs the comment detail screen by wrapping an ArticleItemPresenter set up for a
 * CommentDetailPage and passing the ArticleItemListener calls on to it. Loaded comments come back
 * through the built-in CommentNotifyListener: it stamps each comment with the title, updates the
 * showFullItem flag, stores the list in the CommentDetailState and passes the stored items to the
 * view. When a comment is posted, it scrolls to that comment. attachView binds the state object to
 * the view before fetching and loading. The same CommentDetailUIState object is handed back to the
 * fragment to be saved.
 */
package app.comment.detail

import android.os.Handler
import app.article.CommentViewModel
import adapter.CommentStateViewModel
import app.list.ListItem
import com.dorvoza.readawrite.business.users.UserStatus
import app.report.ArticleItemListener
import app.report.ArticleItemPresenter
import app.report.CommentNotifyListener
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailInitialData
import com.dorvoza.readawrite.ui.commentdetail.CommentDetailUIState
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import app.comment.detail.CommentDetailState

/**
 * The default values refer to earlier parameters, so their order matters: the listener uses view,
 * initialData and viewModel, and commentPresenterImpl uses the listener.
 */
class CommentDetailPresenter(
    private val view: CommentView,
    private val initialData: CommentDetailInitialData,
    private val uiState: CommentDetailUIState,
    private val viewModel: CommentDetailState = CommentDetailState(),
    private val commentNotifyListener: CommentNotifyListener = object : CommentNotifyListener {
        override fun onCommentsLoaded(
            commentViewList: List<ListItem>,
            isAll: Boolean,
            writeCommentItem: CommentViewModel?,
            storyId: Int
        ) {
            for (item in commentViewList) {
                if (item is CommentViewModel) {
                    item.setTitle(initialData.title)
                }
                // The flag is overwritten for every item, so only the last item decides it: for
                // example, [comment, FULL_ITEM state] gives true, and [FULL_ITEM state, comment]
                // gives false; an empty list leaves it unchanged.
                viewModel.showFullItem.set(
                    item is CommentStateViewModel
                            && (item as CommentStateViewModel).status == UserStatus.FULL_ITEM
                )
            }
            viewModel.submitItems(commentViewList)
            // The view gets what the state object holds after submitItems, not the raw callback
            // list.
            view.submitCommentList(viewModel.getItems())
        }

        override fun onCommentPosted(item: CommentViewModel, isImageOrSticker: Boolean) {
            // Image or sticker posts scroll to the item whenever it is found; indexOf returns -1
            // when it is missing.
            if (isImageOrSticker) {
                val position = viewModel.indexOf(item)
                if (position != -1) {
                    view.scrollToPosition(position)
                }
            } else {
                // Other posts scroll only when the screen was opened for a given comment id (above
                // 0), and only once per saved UI state.
                if (initialData.commentId > 0) {
                    val position = viewModel.indexOf(item)
                    if (position != -1 && !uiState.hasScrolledToComment) {
                        view.scrollToPosition(position)
                        // Scroll once more after a short delay, only until the UI state records it
                        Handler().postDelayed({
                            view.scrollToPosition(position)
                            // The flag is set only after the delayed scroll, so another post
                            // arriving within 400 ms schedules a second scroll.
                            uiState.hasScrolledToComment = true
                        }, 400)
                    }
                }
            }
        }

        override fun onFailure(errorCode: Int, failureDescription: String) {
        }

    },
    private val commentPresenterImpl: ArticleItemPresenter = ArticleItemPresenter(
        CommentPageType.CommentDetailPage(
            initialData.obriZa,
            initialData.title,
            initialData.chapterGuid,
            initialData.commentId
        ), view = view, commentNotifyListener = commentNotifyListener
    )
) : CommentDetailContract, ArticleItemListener by commentPresenterImpl {
    fun clearComments() {
        commentPresenterImpl.resetComments()
    }

    override fun loadComments() {
        commentPresenterImpl.loadComments()
    }

    override fun attachView(view: CommentView) {
        // The state object is bound before any data is requested, so items that arrive fill a
        // state the view already shows.
        this.view.bindViewModel(viewModel)
        fetchData()
        loadComments()
    }

    override fun refresh() {
        // Empties the wrapped presenter's comment list before fetching again.
        clearComments()
        fetchData()
    }

    override fun onDestroyView() {
        release()
    }

    override fun getUiState(): CommentDetailUIState {
        // Returns the same mutable object the listener updates, so the fragment saves the current
        // scroll flag.
        return uiState
    }

    override fun getCommentPresenter(): ArticleItemPresenter {
        return commentPresenterImpl
    }

}
