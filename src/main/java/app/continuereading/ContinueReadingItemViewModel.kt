/*
 * Holds one continue-reading entry for a list. The article and chapter fields are fixed at
 * construction, while text size and selection are observable, so a bound layout follows changes to
 * them. Rows match by article id and count as changed when any other field differs.
 */
package app.continuereading

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.list.ListItem

/**
 * An entry of a continue-reading or recent-reading strip: the article and the chapter a tap opens.
 */
class ContinueReadingItemViewModel(
    val articleId: String,
    val chapterId: String?,
    val title: String?,
    val chapterTitle: String?,
    val coverUrl: String?,
    textSize: Int = 0,
    isSelected: Boolean = false,
) : ListItem {

    /**
     * These wrap the constructor arguments, and both are compared by their current values in
     * isSameContent.
     */
    val textSize = ObservableInt(textSize)
    val selected = ObservableBoolean(isSelected)

    /** recyclerview_item_new_continue_reading_webtoon */
    override val layoutId: Int
        get() = 2131559235

    override fun isSameItem(item: ListItem): Boolean =
        item is ContinueReadingItemViewModel && item.articleId == articleId

    override fun isSameContent(item: ListItem): Boolean =
        item is ContinueReadingItemViewModel && item.chapterId == chapterId && item.title == title &&
            item.chapterTitle == chapterTitle && item.coverUrl == coverUrl &&
            item.textSize.get() == textSize.get() && item.selected.get() == selected.get()
}
