package app.list

import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder

/**
 * An article entry that can be opened as a page of the article pager: it gives the article, the
 * page fragment and the data the page starts with. Items override these under several names;
 * each member defaults to the next name, so overriding any one of them is enough.
 */
interface ItemViewModelBase {

    //region Article

    fun getArticle(): Article? = toArticle()

    fun toArticle(): Article? = null

    fun article(): Article? = getArticle()

    /**
     * True when item shows the same article. Defaults to equality.
     */
    fun isSameArticle(item: ListItem): Boolean = this == item

    fun isSameArticle(item: ItemContent): Boolean = hasSameArticle(item)

    fun hasSameArticle(item: ItemContent): Boolean = matchesArticle(item)

    fun matchesArticle(item: ItemContent): Boolean = this == item

    /**
     * True when this entry can show content like item's.
     */
    fun accepts(item: ItemContent): Boolean = isSupportedContent(item)

    fun isSupportedContent(item: ItemContent): Boolean = isContentOfType(item)

    fun isContentOfType(item: ItemContent): Boolean = item::class == this::class

    fun areContentsSame(item: ItemContent): Boolean = isSameContent(item)

    fun isSameContent(item: ItemContent): Boolean = this == item

    //endregion

    //region Pager

    /**
     * The page for this entry; itemId is the pager's id for it.
     */
    fun getFragment(articleId: Long): Fragment = createFragment(articleId)

    fun createFragment(itemId: Long): Fragment = createPagerFragment(itemId)

    fun createPagerFragment(position: Long): Fragment = createFragment()

    fun createFragment(): Fragment = createFallbackFragment()

    fun createFallbackFragment(): Fragment = createDefaultFragment()

    fun createDefaultFragment(): Fragment = createPlaceholderFragment()

    /**
     * An empty page, for entries that have no page of their own.
     */
    fun createPlaceholderFragment(): Fragment = Fragment()

    /**
     * The data the page starts with, or null to let the page load everything.
     */
    fun getViewPagerInitialData(): ArticleDetailViewPagerInitialDataHolder? = createViewPagerHolder()

    fun createViewPagerHolder(): ArticleDetailViewPagerInitialDataHolder? = getInitialDataHolder()

    fun getInitialDataHolder(): ArticleDetailViewPagerInitialDataHolder? = initialDataHolder()

    fun initialDataHolder(): ArticleDetailViewPagerInitialDataHolder? = createInitialDataHolder()

    fun createInitialDataHolder(): ArticleDetailViewPagerInitialDataHolder? = null

    /**
     * The pager's stable id for the entry at position.
     */
    fun stableId(position: Int): Long = getItemId(position)

    fun getItemId(position: Int): Long = position.toLong()

    /**
     * Layout of the entry when shown in a list.
     */
    fun layoutResId(): Int = 0

    //endregion
}
