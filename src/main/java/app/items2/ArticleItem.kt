/*
 * Adapts an Article into a store list row: nullable article fields are passed to ArticleViewModel
 * with empty-string fallbacks, and this class adds stats, publisher, collaboration and tag data.
 * List diffing uses obriZa for identity and a field-by-field check for content. The pager and
 * detail-holder methods pass obriZa to the article detail screen. The getters read properties
 * declared below them, which works because they are only called after construction finishes.
 */
package app.items2

import androidx.fragment.app.Fragment
import app.article.ArticleInfo
import app.articleviewmodel.ArticleStats
import app.article.TagItemFactory
import app.event.ResourceUtils
import app.list.ItemContent
import app.list.ItemViewModelBase
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType

/**
 * categoryName2 wins over categoryName; if both are null the category is an empty string.
 */
class ArticleItem(
    private val article: Article,
    hideRating: Boolean,
    initialBlockArticleType: BlockArticleType,
) : ArticleViewModel(
    article.obriZa ?: "",
    article.articleName ?: "",
    article.authorName ?: "",
    article.categoryName2 ?: article.categoryName ?: "",
    article.thumbnailPath ?: "",
    article.unpromotedCoverImage,
    article.articleSpecies ?: "",
    initialBlockArticleType
), ListItem, ItemViewModelBase {

    fun getStats() = stats
    fun getAlpha() = alpha
    fun getCoverHeight() = coverHeight
    fun getTagItems() : List<ListItem> = article.tag_list
        ?.let { TagItemFactory.createTagItems(it) }
        ?: emptyList()
    fun isEnd() = end

    /**
     * averageRating (a hidden cover) comes from the base class, which is fully constructed before
     * this property is initialized.
     */
    private val stats = ArticleStats(
        article.chapterCount,
        article.viewCountForSpecies.toLong(),
        article.ratingCount,
        averageRating,
        hideRating,
        R.dimen.default_avatar_48_round
    )
    /**
     * A userIdPublisher that is null or not numeric, such as "abc", falls back to publisher?.id;
     * if both are missing the value is null.
     */
    private val publisherId: Int? = (article.userIdPublisher?.toIntOrNull() ?: article.publisher?.id)
    private val collaboration: Boolean = article.isCollaboration
    private val tagIds = article.tag_list?.map { it.tag_id }
    private val end: Boolean = article.isEnd
    private val alpha = 1f
    /**
     * 100 dp converted to pixels once per item.
     */
    private val coverHeight = ResourceUtils.convertDpToPx(100f)

    override fun createPagerFragment(position: Long): Fragment {
        // The pager position travels inside the ViewPager initial data together with obriZa.
        val data = ArticleDetailFragment.InitialData(obriZa, ArticleDetailActivity.InitialData.ViewPager(position))
        return ArticleDetailFragment.newInstance(data)
    }

    override fun createFragment(): Fragment {
        TODO()
    }

    override fun getInitialDataHolder(): ArticleDetailViewPagerInitialDataHolder {
        return ArticleDetailViewPagerInitialDataHolder(ArticleDetailData(obriZa, imageUrl))
    }

    override fun getArticle(): Article {
        return article
    }

    override fun isSameItem(item: ListItem): Boolean {
        return (item as? ArticleItem)?.let {
            // Identity is obriZa alone; anything that is not an ArticleItem is never the same
            // item.
            it.obriZa == obriZa
        } ?: false
    }

    override fun hasSameArticle(item: ItemContent): Boolean = matchesArticle(item)

    /**
     * Only ArticleInfo content can match; hasSameArticle delegates here.
     */
    override fun matchesArticle(item: ItemContent): Boolean = item is ArticleInfo && item.getObriZa() == obriZa

    /**
     * averageRating, tags and the end flag are not compared, so a change in only those fields does
     * not count as changed content; blockArticleType is compared by its current observable values.
     */
    override fun isContentSame(item: ListItem): Boolean = (item as? ArticleItem)?.let {
        (it.articleSpecies == articleSpecies
                && it.author == author
                && it.categoryName == categoryName
                && it.unPromotedCoverType == unPromotedCoverType
                && it.blockArticleType.get() == blockArticleType.get()
                && it.title == title
                && it.collaboration == collaboration
                && it.publisherId == publisherId
                && it.stats.chapterCount == stats.chapterCount
                && it.stats.viewCount == stats.viewCount
                && it.stats.ratingCount == stats.ratingCount
                && it.stats.hideRating == stats.hideRating)

    } ?: false

    override fun getLayoutRes(): Int = R.layout.item_article_store
}
