package app.article.category

/**
 * Cleans downloaded content before it is parsed.
 */
object ArticleContentHelper {

    private var lineBreaks: Regex? = null

    /** Prepares the patterns the cleaning uses; called once by ArticleManager. */
    @JvmStatic
    fun init() {
        if (lineBreaks == null) lineBreaks = Regex("\r\n?")
    }

    /**
     * Drops a byte-order mark and surrounding blanks and unifies line breaks. With [keepBreaks]
     * false, line breaks become spaces; with [keepTags] false, an outer article element is
     * removed. Null becomes "".
     */
    @JvmStatic
    fun normalize(content: String?, keepBreaks: Boolean, keepTags: Boolean): String {
        if (content == null) return ""
        init()
        var text = content.removePrefix("\uFEFF").trim().replace(lineBreaks!!, "\n")
        if (!keepBreaks) text = text.replace('\n', ' ')
        if (!keepTags) text = text.removePrefix("<article>").removeSuffix("</article>").trim()
        return text
    }
}
