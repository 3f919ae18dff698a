/*
 * Kinds of parsed HTML pieces, where content start and end also come in variants without a new
 * line.
 */
package html.model

enum class HtmlBlockContentType {
    START_CONTENT,
    END_CONTENT,
    START_TAG,
    END_TAG,
    TEXT,
    CARTOON,
    START_CONTENT_WITHOUT_NEW_LINE,
    END_CONTENT_WITHOUT_NEW_LINE
}
