package htmlitem

import app.page.PageItem
import html.model.HtmlBlockContentType
import org.xml.sax.Attributes

/**
 * One paragraph of parsed page content shown as text: its place [id] among the page's blocks,
 * its [text] and the attributes of its element. An id of -1 marks a placeholder row.
 */
class TextItem(
    val id: Int,
    val text: String = "",
    val attributes: Attributes? = null,
    type: TextItemType = TextItemType.TEXT
) : PageItem {

    /** Running text or a heading. */
    val textType: TextItemType = type

    override val type: HtmlBlockContentType
        get() = HtmlBlockContentType.TEXT

    val isPlaceholder: Boolean
        get() = id == -1
}
