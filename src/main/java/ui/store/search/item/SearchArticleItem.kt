package ui.store.search.item

import androidx.databinding.ObservableBoolean
import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * An article found by the store search, known by [guid]; [highlightState] is set once it is
 * picked.
 */
class SearchArticleItem(override val guid: String, val title: String, val author: String) : ArticleItemViewModel {
    val highlightState = ObservableBoolean(false)

    override fun getLayoutResource(): Int = R.layout.store_search_article_item

    override fun isSameItem(item: ListItem): Boolean = item is SearchArticleItem && item.guid == guid

    override fun isSameContent(item: ListItem): Boolean =
        item is SearchArticleItem && item.guid == guid && item.title == title &&
            item.highlightState.get() == highlightState.get()
}
