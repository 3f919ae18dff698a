package app.event

import android.util.Patterns
import html.model.HtmlBlockContentModel
import html.model.HtmlBlockContentType
import html.model.HtmlBlockModel
import html.model.HtmlFootnoteModel
import html.model.HtmlFootnoteType
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Parser
import org.xml.sax.Attributes
import org.xml.sax.helpers.AttributesImpl
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number and text formatting, and parsing of chapter HTML into blocks for the lite reader.
 */
object StringFormats {

    /**
     * Chapter HTML split into blocks, one per top-level element, with the footnotes found in it
     * keyed by id.
     */
    class ParsedContent(
        val blocks: List<HtmlBlockModel>,
        val footnotes: HashMap<String, HtmlFootnoteModel>
    ) {
        /**
         * The blocks, one page item each.
         */
        val pages: List<HtmlBlockModel>
            get() = blocks
    }

    private val urlPattern = Regex("""(?<!["'=>])\bhttps?://[^\s<>"']+""")
    private val pathIdPattern = Regex("""/[ac]/([^/?#]+)""")
    private val usSymbols = DecimalFormatSymbols(Locale.US)

    //region Numbers

    /**
     * Two decimals with thousands separators, e.g. 1234.5 gives "1,234.50".
     */
    @JvmStatic
    fun getTwoDigitDecimalFormat(value: Double): String = DecimalFormat("#,##0.00", usSymbols).format(value)

    /**
     * Thousands separators and at most two decimals, e.g. 1234.5 gives "1,234.5".
     */
    @JvmStatic
    fun getCommaNumberFormat(value: Double): String = DecimalFormat("#,##0.##", usSymbols).format(value)

    @JvmStatic
    fun formatInt(value: Int): String = DecimalFormat("#,##0", usSymbols).format(value.toLong())

    /**
     * The plainest decimal form, without trailing zeros or separators, e.g. 35.0 gives "35".
     */
    @JvmStatic
    fun formatShortNumber(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

    //endregion

    //region Text

    /**
     * Text as shown to readers: byte-order marks removed and line endings made "\n".
     */
    @JvmStatic
    fun clean(content: String): String =
        content.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n')

    /**
     * As clean, but null for null or blank content.
     */
    @JvmStatic
    fun cleanText(content: String?): String? =
        if (content.isNullOrBlank()) null else clean(content)

    /**
     * HTML entities decoded, e.g. "&amp;" gives "&"; null gives "".
     */
    @JvmStatic
    fun unescapeString(value: String?): String =
        if (value == null) "" else Parser.unescapeEntities(value, false)

    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * The id after "/a/" (article) or "/c/" (chapter) in a web link, or null when there is none.
     */
    @JvmStatic
    fun extractPathId(url: String): String? =
        pathIdPattern.find(url)?.groupValues?.get(1)?.takeIf { it.isNotBlank() }

    //endregion

    //region HTML

    /**
     * Parses content after turning bare web addresses in its text into links.
     */
    @JvmStatic
    fun resolveLink(content: String): ParsedContent {
        val body = Jsoup.parseBodyFragment(content).body()
        for (textNode in collectTextNodes(body)) {
            if (textNode.parent()?.nodeName() == "a") continue
            val text = textNode.wholeText
            if (!urlPattern.containsMatchIn(text)) continue
            val linked = urlPattern.replace(Entities.escape(text)) {
                "<a href=\"${it.value}\">${it.value}</a>"
            }
            val fragment = Jsoup.parseBodyFragment(linked).body().childNodes().toList()
            for (node in fragment) {
                textNode.before(node)
            }
            textNode.remove()
        }
        return parseBody(body)
    }

    /**
     * Splits chapter HTML into one block per top-level node. Each block starts with START_CONTENT
     * and ends with END_CONTENT; inline elements become START_TAG and END_TAG around their
     * contents, text becomes TEXT and images CARTOON. A block holding only images is a CARTOON
     * block, any other a TEXT block. Links to "#id" targets and the elements they point at are
     * collected as footnotes.
     */
    @JvmStatic
    fun parseHtml(content: String): ParsedContent = parseBody(Jsoup.parseBodyFragment(content).body())

    private fun parseBody(body: Element): ParsedContent {
        val blocks = ArrayList<HtmlBlockModel>()
        val footnotes = HashMap<String, HtmlFootnoteModel>()
        var footnoteIndex = 0

        body.childNodes().forEach { node ->
            if (node is TextNode && node.isBlank) return@forEach
            val parId = blocks.size
            val models = ArrayList<HtmlBlockContentModel>()
            val tag = if (node is Element) node.tagName() else "p"
            models.add(HtmlBlockContentModel(tag, "", attributesOf(node), HtmlBlockContentType.START_CONTENT))
            if (node is Element) {
                node.childNodes().forEach { appendNode(it, models) }
            } else {
                appendNode(node, models)
            }
            models.add(HtmlBlockContentModel(tag, "", null, HtmlBlockContentType.END_CONTENT))

            if (node is Element) {
                for (link in node.select("a[href^=#]")) {
                    val target = link.attr("href").removePrefix("#")
                    if (target.isEmpty()) continue
                    footnotes[link.id().ifEmpty { "ref-$target" }] = HtmlFootnoteModel(
                        type = HtmlFootnoteType.INDEX_TYPE,
                        id = link.id().ifEmpty { "ref-$target" },
                        href = target,
                        content = link.text(),
                        contentIndex = parId,
                        footnoteIndex = footnoteIndex++
                    )
                }
                val owners = if (node.id().isNotEmpty()) listOf(node) + node.select("[id]") else node.select("[id]")
                for (owner in owners) {
                    if (owner.tagName() == "a" && owner.attr("href").startsWith("#")) continue
                    footnotes[owner.id()] = HtmlFootnoteModel(
                        type = HtmlFootnoteType.CONTENT_TYPE,
                        id = owner.id(),
                        href = owner.id(),
                        content = owner.text(),
                        contentIndex = parId,
                        isContent = true
                    )
                }
            }

            val inner = models.filter {
                it.type != HtmlBlockContentType.START_CONTENT && it.type != HtmlBlockContentType.END_CONTENT
            }
            val onlyImages = inner.isNotEmpty() && inner.all {
                it.type == HtmlBlockContentType.CARTOON ||
                        (it.type == HtmlBlockContentType.TEXT && it.content.isBlank()) ||
                        it.type == HtmlBlockContentType.START_TAG || it.type == HtmlBlockContentType.END_TAG
            } && inner.any { it.type == HtmlBlockContentType.CARTOON }
            val blockType = if (onlyImages) HtmlBlockContentType.CARTOON else HtmlBlockContentType.TEXT
            blocks.add(HtmlBlockModel(parId, models, null, blockType))
        }
        return ParsedContent(blocks, footnotes)
    }

    private fun appendNode(node: Node, models: MutableList<HtmlBlockContentModel>) {
        when (node) {
            is TextNode -> if (node.wholeText.isNotEmpty()) {
                models.add(HtmlBlockContentModel("", node.wholeText, null, HtmlBlockContentType.TEXT))
            }
            is Element -> when (node.tagName()) {
                "img" -> models.add(
                    HtmlBlockContentModel("img", node.attr("src"), attributesOf(node), HtmlBlockContentType.CARTOON)
                )
                "br" -> models.add(HtmlBlockContentModel("", "\n", null, HtmlBlockContentType.TEXT))
                else -> {
                    models.add(HtmlBlockContentModel(node.tagName(), "", attributesOf(node), HtmlBlockContentType.START_TAG))
                    node.childNodes().forEach { appendNode(it, models) }
                    models.add(HtmlBlockContentModel(node.tagName(), "", null, HtmlBlockContentType.END_TAG))
                }
            }
        }
    }

    private fun attributesOf(node: Node): Attributes? {
        if (node !is Element || node.attributes().size() == 0) return null
        val attributes = AttributesImpl()
        for (attribute in node.attributes()) {
            attributes.addAttribute("", attribute.key, attribute.key, "CDATA", attribute.value)
        }
        return attributes
    }

    private fun collectTextNodes(element: Element): List<TextNode> {
        val found = ArrayList<TextNode>()
        fun walk(node: Node) {
            if (node is TextNode) found.add(node)
            node.childNodes().forEach { walk(it) }
        }
        walk(element)
        return found
    }

    //endregion
}
