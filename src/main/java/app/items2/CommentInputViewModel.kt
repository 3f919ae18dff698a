package app.items2

import app.list.ListItem
import app.page.PageItem
import app.reader.link.ContentFormatter
import html.model.HtmlBlockContentType
import html.model.HtmlBlockModel
import html.model.HtmlFootnoteModel
import htmlitem.TextItem

/**
 * One row of formatted page content (a paragraph of an introduction or of an article's text) at
 * [position] among the page's blocks. Taps on its links and images go to [contentFormatter];
 * [footnotes] are the page's notes its links point at.
 */
class CommentInputViewModel(
    val position: Int,
    val item: PageItem,
    val isUpdateEnabled: Boolean = false,
    val contentFormatter: ContentFormatter? = null,
    val footnotes: HashMap<String, HtmlFootnoteModel>? = null,
    val shouldShowSwipeAreaHeader: Boolean = false,
    val isEditMode: Boolean = false,
    private val onClick: (() -> Unit)? = null,
    val isSelected: Boolean = false
) : ListItem {

    /** A parsed block of page HTML; [clickable] lets its links be tapped. */
    constructor(
        index: Int,
        model: HtmlBlockModel,
        listener: ContentFormatter?,
        styleMap: HashMap<String, HtmlFootnoteModel>?,
        clickable: Boolean
    ) : this(position = index, item = model, isUpdateEnabled = clickable, contentFormatter = listener, footnotes = styleMap)

    /** The row's plain text: a text item's text, or the text pieces of a parsed block. */
    val text: String
        get() = when (val content = item) {
            is TextItem -> content.text
            is HtmlBlockModel -> content.models
                .filter { it.type == HtmlBlockContentType.TEXT }
                .joinToString("") { it.content }
            else -> ""
        }

    /** A placeholder row stands in until the content arrives. */
    val isPlaceholder: Boolean
        get() = (item as? TextItem)?.isPlaceholder == true

    /** A tap on the row (not on one of its links). */
    fun onItemClick() {
        onClick?.invoke()
    }

    /** Shown as a paragraph row of the lite reader. */
    override fun getLayoutRes(): Int = com.dorvoza.readawrite.R.layout.recyclerview_content_lite_mode

    override fun isSameItem(item: ListItem): Boolean =
        item is CommentInputViewModel && item.position == position

    override fun isContentSame(item: ListItem): Boolean =
        item is CommentInputViewModel && item.text == text && item.isSelected == isSelected && item.isEditMode == isEditMode
}
