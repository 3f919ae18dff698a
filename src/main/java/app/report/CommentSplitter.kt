package app.report

import app.article.CommentViewModel
import app.list.ListItem

/**
 * Splits a loaded page of comments into the rows shown above the list ([Split.headerItems]: the
 * pinned ones) and the rows of the list's section ([Split.sectionItems]), each in the page's order.
 */
object CommentSplitter {

    class Split(val headerItems: List<ListItem>, val sectionItems: List<ListItem>)

    fun split(comments: List<CommentViewModel>): Split {
        val (pinned, rest) = comments.partition { it.isPinned }
        return Split(pinned, rest)
    }
}
