/*
 * Tells whether a footnote model is the index marker or the footnote content.
 */
package html.model

enum class HtmlFootnoteType {
    INDEX_TYPE,
    CONTENT_TYPE
}
