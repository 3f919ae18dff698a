package app.renvevio

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * One of the writer's works in the novel list, drawn as a row or as a grid cover depending on
 * the list's layout.
 */
class ArticleItem(
    val article: Article,
    private val layoutType: ItemLayoutType,
) : ListItem {

    val title: String
        get() = article.articleName.orEmpty()

    val coverUrl: String?
        get() = article.thumbnailPath

    val chapterCount: Int
        get() = article.chapterCount

    override val layoutId: Int
        get() = if (layoutType == ItemLayoutType.GRID) {
            R.layout.recyclerview_item_my_novel_list_grid_view
        } else {
            R.layout.recyclerview_item_my_novel_list
        }

    override fun isSameItem(item: ListItem): Boolean =
        item is ArticleItem && item.article.obriZa == article.obriZa

    override fun hasSameContent(item: ListItem): Boolean =
        item is ArticleItem && item.layoutType == layoutType && item.title == title &&
            item.coverUrl == coverUrl && item.chapterCount == chapterCount
}
