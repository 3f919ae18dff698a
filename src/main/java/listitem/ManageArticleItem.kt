package listitem

import app.list.ListItem
import com.dorvoza.readawrite.R
import ui.store.search.item.ArticleItemViewModel

/**
 * A row of the manage sheet of a reading list: one article, known by [guid], that may be dragged
 * to a new place or removed.
 */
class ManageArticleItem(override val guid: String, val title: String) : ArticleItemViewModel {

    override fun getLayoutResource(): Int = R.layout.list_detail_manage_article_item

    override fun isSameItem(item: ListItem): Boolean = item is ManageArticleItem && item.guid == guid

    override fun isSameContent(item: ListItem): Boolean =
        item is ManageArticleItem && item.guid == guid && item.title == title
}
