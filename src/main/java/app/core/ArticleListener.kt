package app.core

import app.article.items.UnPromotedArticleViewModel
import app.list.ListItem
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * Taps on article cards and their tags.
 */
interface ArticleListener {
    fun onArticleClick(item: ListItem)

    fun onItemClick(item: UnPromotedArticleViewModel)

    fun onTagClick(item: TagViewModel)
}
