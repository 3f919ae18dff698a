/*
 * Describes the shelf row for the list: it inflates R.layout.item_shelf, opens a new
 * ReaderPageFragment whatever article id is passed, and accepts only ArticleContent. Every
 * ShelfItem counts as the same item, with the same content, as any other ShelfItem, and all of
 * them report the same stable id of -1.
 */
package app.articlelist

import app.list.ItemContent
import app.list.ItemViewModelBase
import app.list.ListItem
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import app.article.ArticleContent
import app.reader.ReaderPageFragment

class ShelfItem: ListItem, ItemViewModelBase {
    override fun getFragment(articleId: Long): Fragment = this.createFragment()
    override fun createFragment(): Fragment = ReaderPageFragment()

    override fun stableId(position: Int): Long = -1
    override val layoutId: Int get() = R.layout.item_shelf
    override fun article(): Article? = super<ItemViewModelBase>.article()
    override fun initialDataHolder(): ArticleDetailViewPagerInitialDataHolder? = null

    override fun isSameItem(item: ListItem): Boolean = item is ShelfItem
    override fun isSameContent(item: ListItem): Boolean = item is ShelfItem
    override fun isContentOfType(item: ItemContent): Boolean = item is ArticleContent
    override fun isSupportedContent(item: ItemContent): Boolean = if (item is ArticleContent) true else false
}
