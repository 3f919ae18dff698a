package ui.store.search.item

import androidx.fragment.app.Fragment
import app.list.ItemContent
import ui.store.search.ArticleSource

/**
 * A page of the store search: the articles of one [source] to pick from.
 */
data class ArticleSectionItem(val source: ArticleSource) : ItemContent {
    override fun createFragment(itemId: Long): Fragment = ArticleSectionFragment.newInstance(source)
}
