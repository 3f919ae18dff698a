/*
 * Wraps a content string as a list row whose child rows are built lazily. The text is resolved
 * into pages plus footnotes, and each page becomes one CommentInputViewModel that shares this
 * item's formatter and the footnotes.
 */
package app.items2

import app.event.StringFormats
import app.reader.link.ContentFormatter
import app.list.ListItem

class ContentTextItem(val contentText: String, val spanHandleCallback: ContentFormatter) :
    ListItem {
    var isFlagged : Boolean = false
        private set

    /**
     * Built on first access and then cached; the argument derived from index == 0 is true only for
     * the first page.
     */
    val items : List<ListItem> by lazy {
        val pageContent = StringFormats.resolveLink(contentText)
        pageContent.pages.mapIndexed { index, htmlBlockModel ->
            CommentInputViewModel(
                index,
                htmlBlockModel,
                false,
                spanHandleCallback,
                pageContent.footnotes,
                false,
                null,
                false,
                null,
                null,
                null,
                true,
                index == 0,
                false
            )
        }
    }

    override fun isSameItem(item: ListItem): Boolean {
        // Any ContentTextItem matches any other regardless of text, so isContentSame decides a
        // change by comparing contentText.
        return item is ContentTextItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is ContentTextItem && item.contentText == contentText
    }

    override val layoutId: Int get() {
        return R.layout.content_text_item
    }
}
