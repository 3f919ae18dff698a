package readercontent

import api.ChapterContentResponse
import app.list.ListItem

/** The reader's content: showing it, reloading it, moving in it, and locking it. */
interface ReaderContentView {
    fun initView()

    fun updateContent(content: ChapterContentResponse.Data?)

    fun reloadContent()

    fun updateItems(items: List<ListItem>, isEnableAutoScroll: Boolean)

    fun refreshList()

    fun scrollToItem(index: Int)

    fun setLocked(isLock: Boolean)

    fun onContentLocked()

    fun onContentUnlocked()
}
