package mapper

import app.list.ItemViewModelBase
import app.list.ListItem
import articleitem.ArticleItemViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * An article row of a tag search result; the article detail pager opens its article.
 */
class ArticleRowViewModel(private val articleData: Article) : ArticleItemViewModel, ItemViewModelBase {
    val title: String
        get() = articleData.articleName ?: ""

    override fun getLayoutRes(): Int = R.layout.item_tag_search_article

    override fun toArticle(): Article = articleData

    override fun isSameItem(item: ListItem): Boolean =
        item is ArticleRowViewModel && item.articleData.obriZa == articleData.obriZa

    override fun isContentSame(item: ListItem): Boolean =
        item is ArticleRowViewModel && item.title == title
}

/** One row per article, in the same order. */
fun List<Article>.toArticleItemViewModels(): List<ArticleItemViewModel> = map { ArticleRowViewModel(it) }
