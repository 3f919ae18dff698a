package app.synonex

import app.list.ListItem

/**
 * The content a reader shows: the chapter's name, its html (web mode) and its rows (lite mode).
 */
class ReaderViewModel(
    var chapterName: String? = null,
    var contentHtml: String? = null
) {
    /** The rows of the chapter in lite mode. */
    val items: MutableList<ListItem> = ArrayList()
}
