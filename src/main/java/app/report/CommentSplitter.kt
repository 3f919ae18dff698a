package app.report

import app.article.CommentViewModel
import app.list.ListItem

/**
 * Splits a loaded page of comments into the list's own rows ([Split.headerItems]: every comment
 * with text) and the rows of the rating-only section ([Split.sectionItems]: a rating without
 * text), each in the page's order.
 */
object CommentSplitter {

    class Split(val headerItems: List<ListItem>, val sectionItems: List<ListItem>)

    fun split(comments: List<CommentViewModel>): Split {
        val (ratingOnly, rows) = comments.partition { it.comment.isNullOrBlank() && it.rating != 0f }
        return Split(rows, ratingOnly)
    }
}
