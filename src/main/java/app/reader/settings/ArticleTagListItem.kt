package app.reader.settings

import app.list.ListItem
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * The row of an article's tags in a list: the tags shown, or the items (a divider and tag rows)
 * drawn in their place. [isDividerShown] and [isWrapped] say how the row is laid out, [spacing]
 * the gap between tags.
 */
class ArticleTagListItem(
    val isDividerShown: Boolean = false,
    val isWrapped: Boolean = false,
    val spacing: Float = 8f
) : ListItem {

    private val tagList = mutableListOf<TagViewModel>()
    private val itemList = mutableListOf<Any>()

    val tags: List<TagViewModel> get() = tagList
    val items: List<Any> get() = itemList

    fun setTags(tags: List<TagViewModel>) {
        tagList.clear()
        tagList.addAll(tags)
    }

    fun setItems(items: List<Any>) {
        itemList.clear()
        itemList.addAll(items)
    }
}
