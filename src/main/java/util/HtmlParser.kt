package util

import app.event.StringFormats
import app.page.PageItem
import html.model.HtmlBlockContentType
import html.model.HtmlBlockModel
import html.model.HtmlFootnoteModel
import htmlitem.TextItem
import htmlitem.TextItemType

/**
 * Turns page HTML (a publisher's introduction, for one) into page items: each text block becomes
 * a [TextItem] with the block's plain text, image blocks stay as they were parsed.
 */
object HtmlParser {

    /** The parsed items in page order and the footnotes their links point at. */
    class Result(val items: List<PageItem>, val footnotes: HashMap<String, HtmlFootnoteModel>)

    private val headingTags = setOf("h1", "h2", "h3", "h4", "h5", "h6")

    @JvmStatic
    fun parse(html: String): Result {
        val parsed = StringFormats.parseHtml(html)
        val items = parsed.blocks.map { block ->
            if (block.type == HtmlBlockContentType.TEXT) toTextItem(block) else block
        }
        return Result(items, parsed.footnotes)
    }

    private fun toTextItem(block: HtmlBlockModel): TextItem {
        val start = block.models.firstOrNull()
        val text = block.models
            .filter { it.type == HtmlBlockContentType.TEXT }
            .joinToString("") { it.content }
            .trim()
        val type = if (start != null && start.tag in headingTags) TextItemType.HEADING else TextItemType.TEXT
        return TextItem(block.parId, text, start?.attributes, type)
    }
}
