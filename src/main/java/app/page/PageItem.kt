package app.page

import html.model.HtmlBlockContentType

/**
 * One parsed piece of a page's HTML, as the reader and the page views lay it out: a block of the
 * page or a piece of content inside a block. [type] tells which kind of piece it is.
 */
interface PageItem {
    val type: HtmlBlockContentType
}
