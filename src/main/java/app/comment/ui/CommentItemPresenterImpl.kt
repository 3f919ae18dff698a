/*
 * Sends the two target clicks of a comment row to navigation on a CommentNavigationView. Every
 * other CommentItemPresenter call goes unchanged to the wrapped CommentItemPresenterBase through
 * class delegation.
 */
package app.comment.ui

import app.article.CommentViewModel

class CommentItemPresenterImpl(
    private val view: CommentNavigationView,
    private val commentItemPresenter: CommentItemPresenterBase
) :
    ExtendedCommentPresenter,
    CommentItemPresenter by commentItemPresenter {
    private fun dispatchTargetClick(
        viewType: Int,
        item: CommentViewModel
    ) {
        // Code 1 opens the article, 2 the author's comment count, and 3 the chapter with both
        // flags false; any other code does nothing.
        when (viewType) {
            1 -> {
                view.openArticle(item.obriZa)
            }
            2 -> {
                view.openCommentCount(item.getAuthorIdValue())
            }
            3 -> {
                view.openChapter(
                    item.obriZa,
                    item.chapterGuid,
                    false,
                    false
                )
            }
        }
    }

    /**
     * The first click uses likeCount as the code and the second uses viewCount; for example,
     * likeCount 2 opens the comment count.
     */
    override fun onFirstTargetClick(item: CommentViewModel) =
        dispatchTargetClick(
            item.likeCount,
            item
        )

    override fun onSecondTargetClick(item: CommentViewModel) =
        dispatchTargetClick(
            item.viewCount,
            item
        )
}
