/*
 * Wraps one Article as a list row that is also its article view model. Null article fields become
 * empty strings before they reach ArticleViewModel, and the constructor arguments set the layout
 * margins and the starting icon set. The observable fields let a bound layout follow later icon
 * switches. The same object works as diffable list content, using obriZa for identity and
 * articleId for content, and as a pager page that builds an ArticleDetailFragment or a view-pager
 * holder keyed by obriZa.
 */
package app.articlelist2

import app.list.DiffableItem
import app.list.ItemContent
import app.list.ItemViewModelBase
import app.list.ListItem
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import app.article.createTagItems
import app.articleviewmodel.ArticleStats
import app.event.ResourceUtils
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType

/**
 * The category passed on prefers categoryName2, then categoryName, and is empty when both are
 * null.
 */
class ArticleItem(article: Article,
                  val showCoverImage: Boolean,
                  val showAuthor: Boolean,
                  initialIconState: Int,
                  val publisherId: Int?,
                  val showRating: Boolean,
                  val tags: List<TagData>?,
                  initialBlockArticleType: BlockArticleType): ListItem,
        ArticleViewModel(article.obriZa ?: "",
                article.articleName ?: "",
                article.authorName ?: "",
                article.categoryName2 ?: article.categoryName ?: "",
                article.thumbnailPath ?: "",
                article.unpromotedCoverImage,
                article.articleSpecies ?: "",
                initialBlockArticleType),
        ItemViewModelBase, ItemContent {

    private val article = article
    override fun getArticle(): Article {
        return article
    }
    /**
     * The row is compact only when both author and cover are shown: then both margins are 0,
     * otherwise the top margin is 3dp and the bottom margin is 6dp.
     */
    private val isCompact = showAuthor && showCoverImage
    val topMargin = if (isCompact) 0f else ResourceUtils.dp(3f)
    val bottomMargin = if (isCompact) 0f else ResourceUtils.dp(6f)
    /**
     * The four icon values start equal to what setDefaultIcons writes, so an initial state outside
     * 1..3 looks the same as state 1. Each set* method below replaces all four values together.
     */
    val coverIconRes = ObservableInt(2131165412)
    val statusIconRes = ObservableInt(2131165409)
    /**
     * The stats use chapter count, species view count widened to Long, rating count and the
     * inherited averageRating. The last argument equals the background that setDefaultIcons
     * restores.
     */
    val statsPresenter = ArticleStats(article.chapterCount,
            article.viewCountForSpecies.toLong(),
            article.ratingCount,
            averageRating,
            article.isHideRating,
            2131165415)
    /**
     * Holds a pixel size converted from dp and truncated to Int: 3dp in the default and delete
     * sets, 1dp in the compact set.
     */
    val badgeIconRes = ObservableInt(ResourceUtils.dp(3f).toInt())

    val isEnd = article.isEnd

    init {
        // 1 picks the default icons, 2 the delete icons and 3 the compact icons. Any other value
        // keeps the starting values.
        when (initialIconState) {
            1 -> setDefaultIcons()
            2 -> setDeleteIcons()
            3 -> setCompactIcons()
            else -> {}
        }
    }

    override fun setCompactIcons() {
        coverIconRes.set(2131165414)
        statusIconRes.set(2131165411)
        statsPresenter.backgroundRes.set(2131165417)
        badgeIconRes.set(ResourceUtils.dp(1f).toInt())
    }

    override fun setDefaultIcons() {
        coverIconRes.set(2131165412)
        statusIconRes.set(2131165409)
        statsPresenter.backgroundRes.set(2131165415)
        badgeIconRes.set(ResourceUtils.dp(3f).toInt())
    }

    override fun setDeleteIcons() {
        coverIconRes.set(2131165413)
        statusIconRes.set(2131165410)
        statsPresenter.backgroundRes.set(2131165416)
        badgeIconRes.set(ResourceUtils.dp(3f).toInt())
    }

    /**
     * Row identity uses obriZa, while isSameContent compares articleId instead.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is ArticleItem && obriZa == item.obriZa
    }

    /**
     * Both checks need an ArticleItem with equal obriZa. Any other ListItem type is never the same
     * item, and page matching reuses this same test.
     */
    override fun isSameDiffableItem(item: DiffableItem): Boolean {
        return item is ArticleItem && obriZa == item.obriZa
    }

    override fun isSamePageItem(item: DiffableItem): Boolean {
        return isSameDiffableItem(item)
    }

    /**
     * Only articleId is compared, so two items with equal articleId count as equal content even if
     * their names, icons or stats differ.
     */
    override fun isSameContent(item: ListItem): Boolean {
        return item is ArticleItem && articleId == item.articleId
    }

    fun getTagItems(): List<ListItem> {
        // Builds tag rows from the article's own tag_list, not from the tags constructor argument.
        // A null tag_list gives an empty list.
        return article.tag_list?.createTagItems() ?: emptyList()
    }

    override fun getLayoutRes(): Int {
        return 2131559283
    }


    override fun createFragment(itemId: Long): Fragment {
        // The detail fragment is keyed by obriZa, or an empty string if it is null, and is told it
        // sits in a view pager at itemId.
        val fragmentData = ArticleDetailFragment.InitialData(obriZa ?: ""
                , ArticleDetailActivity.InitialData.ViewPager(itemId))
        return ArticleDetailFragment.newInstance(fragmentData)
    }

    override fun createDefaultFragment(): Fragment {
        TODO()
    }

    override fun createViewPagerHolder(): ArticleDetailViewPagerInitialDataHolder {
        // Reads blockArticle from ArticleViewModel at call time and pairs it with obriZa for the
        // detail screen.
        val articleType = blockArticle
        return ArticleDetailViewPagerInitialDataHolder(
                ArticleDetailData(obriZa ?: "",
                        articleType))
    }

}
