package app.common

/**
 * Holder of the style types used by content blocks.
 */
class SearchTagView {

    /**
     * The inline style of a content block, as written in its style attribute (e.g.
     * "text-align:center"); compared by that text.
     */
    data class StyleSheet(val style: String)
}
