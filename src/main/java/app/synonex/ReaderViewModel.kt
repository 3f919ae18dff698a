package app.synonex

import app.list.ListItem

/**
 * The content a reader shows: the chapter's name, its html (web mode) and its rows (lite mode).
 * Whoever shows the html hears each new one through [addContentListener].
 */
class ReaderViewModel(
    var chapterName: String? = null,
    contentHtml: String? = null
) {
    private val contentListeners = ArrayList<(String?) -> Unit>()

    var contentHtml: String? = contentHtml
        set(value) {
            field = value
            contentListeners.toList().forEach { it(value) }
        }

    /** The rows of the chapter in lite mode. */
    val items: MutableList<ListItem> = ArrayList()

    /** Hears every html set from now on. */
    fun addContentListener(listener: (String?) -> Unit) {
        contentListeners.add(listener)
    }

    fun removeContentListener(listener: (String?) -> Unit) {
        contentListeners.remove(listener)
    }
}
