package readeritems

import android.os.Handler
import android.os.Looper
import api.ChapterContentResponse
import app.donate.GroupItem
import app.items2.ErrorItem
import app.list.ListItem
import app.synonex.ReaderMode
import chapterlist.ChapterListModel
import paragraph.CommentInParagraphView
import presenter.ChapterReaderViewPresenterImpl

/**
 * The adapter of a chat-novel chapter and of content loaded straight into the reader: its rows
 * come from the chapter's content, with the paragraph comments and the selected chapter range
 * kept beside them.
 */
class ChapterAdapter(private val presenter: ChapterReaderViewPresenterImpl) :
    ChapterListModel(emptyList<ListItem>(), presenter, null, null, 0) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var mode: ReaderMode = ReaderMode.Chapter
    private var commentInParagraphView: CommentInParagraphView? = null
    private var articleGuid: String = ""
    private var commentMap: Map<Int, Int> = emptyMap()
    private var paragraphIndex: Int = 0
    private var rangeStart: GroupItem? = null
    private var rangeEnd: GroupItem? = null

    /** What the rows show: a chapter to read, a trial or a preview. */
    fun getMode(): ReaderMode = mode

    fun setMode(mode: ReaderMode) {
        this.mode = mode
    }

    /**
     * Builds the rows from the chapter's content; may run off the main thread. onStart runs
     * before the rows are built, onEnd once they are shown.
     */
    fun loadContent(
        paragraphIndex: Int,
        content: ChapterContentResponse.Data?,
        commentMap: Map<Int, Int>,
        onStart: () -> Unit,
        onEnd: () -> Unit,
    ) {
        onStart()
        this.paragraphIndex = paragraphIndex
        this.commentMap = commentMap
        // The rows are the ones the presenter made of this content.
        val rows: List<ListItem> = if (content?.content.isNullOrEmpty()) emptyList()
        else ArrayList(presenter.getReaderViewModel().items)
        mainHandler.post {
            dataSet(rows)
            onEnd()
        }
    }

    /** Content shown whole (the web view): only the paragraph comments' place is kept. */
    fun setContent(view: CommentInParagraphView?, guid: String) {
        commentInParagraphView = view
        articleGuid = guid
        notifyItemsChanged()
    }

    /** Redraws the rows, so each shows its paragraph's comment count again. */
    fun refreshComments() = notifyItemsChanged()

    /** Shows one error row in place of the content. */
    fun showError(message: String) = dataSet(listOf(ErrorItem(message)))

    /** Keeps the chapters picked as the start and end of a range and redraws the rows. */
    fun updateChapterRange(start: GroupItem?, end: GroupItem?) {
        rangeStart = start
        rangeEnd = end
        notifyItemsChanged()
    }

    fun getParagraphIndex(): Int = paragraphIndex

    fun getCommentCount(paragraph: Int): Int = commentMap[paragraph] ?: 0

    fun getArticleGuid(): String = articleGuid
}
