/*
 * Wraps one Article as a list row that also serves as a detail pager page, handing null-defaulted
 * article fields to ArticleViewModel. The position given at construction picks one of three size
 * states, each setting scale and top and bottom padding together through observables the layout
 * can bind to. The same obriZa identifies the item both for list diffing and for pager pages, and
 * with articleSpecies it seeds the detail screen's data.
 */
package app.article.list

import adapter.DetailPageItem
import app.page.PageItem
import adapter.RecyclerItem
import adapter.SizeStateItem

import util.CoverSizeCalculator
import util.DimenUtils

import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType

/**
 * Every nullable text field of the article becomes an empty string, and typeName prefers
 * categoryName2 over categoryName.
 */
class ArticleListItem(
    private val article: Article,
    position: Int,
    initialBlockArticleType: BlockArticleType
) : ArticleViewModel(
    obriZa = article.obriZa ?: "",
    articleName = article.articleName ?: "",
    authorName = article.authorName ?: "",
    typeName = article.categoryName2 ?: article.categoryName ?: "",
    thumbnailPath = article.thumbnailPath ?: "",
    unpromotedCoverImage = article.unpromotedCoverImage,
    articleSpecies = article.articleSpecies ?: "",
    initialBlockArticleType = initialBlockArticleType
), RecyclerItem, SizeStateItem, DetailPageItem {

    /**
     * These start values equal those set by setLargeState, so a position other than 1, 2 or 3
     * keeps the large look.
     */
    val paddingTop = ObservableInt(2131166705)
    val paddingBottom = ObservableInt(2131166702)

    val scale = ObservableFloat(1f)

    /**
     * A missing or non-numeric userIdPublisher falls back to the publisher's userId; if both are
     * absent the result is null.
     */
    val publisherId: Int? = article.userIdPublisher?.toIntOrNull() ?: article.publisher?.userId

    val isCollaboration = article.isCollaboration

    val tags = article.tag_list?.map { it.mapToNewTagData() }

    init {
        when (position) {
            1 -> setLargeState()
            2 -> setMediumState()
            3 -> setSmallState()
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_article_list
    }

    /**
     * Items are matched only by obriZa.
     */
    override fun isSameItem(item: RecyclerItem): Boolean = item is ArticleListItem && item.obriZa == obriZa

    /**
     * Diffing treats a row as unchanged while thumbnail, title and author match, even if other
     * fields differ.
     */
    override fun isContentSame(item: RecyclerItem): Boolean {
        return item is ArticleListItem && item.thumbnailPath == thumbnailPath && item.title == title && item.authorName == authorName
    }

    override fun isSamePage(item: PageItem): Boolean = item is ArticleListItem && item.obriZa == obriZa

    /**
     * Pages with the same obriZa are never treated as changed.
     */
    override fun isSamePageContent(item: PageItem): Boolean = true

    override fun getArticle(): Article = article

    override fun createViewPagerData(): ArticleDetailViewPagerInitialDataHolder {
        return ArticleDetailViewPagerInitialDataHolder(
            ArticleDetailData(obriZa, articleSpecies)
        )
    }

    override fun createFragment(position: Long): Fragment {
        val data = ArticleDetailFragment.InitialData(
            obriZa, ArticleDetailActivity.InitialData.ViewPager(position)
        )
        return ArticleDetailFragment.newInstance(data)
    }

    override fun createPlaceholderFragment(): Fragment {
        TODO()
    }

    override fun setLargeState() {
        scale.set(RADIO_LARGE)
        paddingTop.set(2131166705)
        paddingBottom.set(2131166702)
    }

    override fun setMediumState() {
        scale.set(RADIO_MEDIUM)
        paddingTop.set(2131166706)
        paddingBottom.set(2131166703)
    }

    override fun setSmallState() {
        scale.set(RADIO_SMALL)
        paddingTop.set(2131166707)
        paddingBottom.set(2131166704)
    }

    /**
     * The height comes from CoverSizeCalculator with 1.1 and the bookcover_full_width_x3 width,
     * capped at 400dp in pixels; where 400dp is 1200px, a computed 1300px returns 1200px.
     */
    fun getCoverSize(): Float {
        val largeSizeH = CoverSizeCalculator.calculateHeightPerUnit(1.1, width = DimenUtils.getDimension(R.dimen.bookcover_full_width_x3))
        return when {
            largeSizeH < DimenUtils.dpToPx(400f) -> largeSizeH
            else -> DimenUtils.dpToPx(400f)
        }
    }

    /**
     * These are the scale factors for the size states; medium and small use the same factor.
     */
    companion object {
        const val RADIO_LARGE = 1f
        const val RADIO_MEDIUM = 0.9f
        const val RADIO_SMALL = 0.9f
    }
}
