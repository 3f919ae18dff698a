package paragraph

import androidx.recyclerview.widget.RecyclerView

/**
 * The paragraph-comment marks shown beside a chapter's paragraphs. Scrolling the reader cancels
 * the timer that would hide the marks, so they stay while the user moves through the content.
 */
class CommentInParagraphView {

    private var isHideTimerCancelled: Boolean = false

    /** Cancels the hide timer as soon as the list scrolls. */
    val scrollListenerToCancelTimerCommentInParagraph: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) isHideTimerCancelled = true
            }
        }
}
