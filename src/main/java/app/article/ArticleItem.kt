/*
 * Wraps one Article as a list row and as a pager page, with display fields, diff rules and the
 * factories for the article detail fragment. Block state lives in three observables. blockType
 * drives, through the callback registered in init, both blockedFlag and a freshly built
 * blockState. The overlay's own action clears blockedFlag directly. The card config and the count
 * texts are computed once, at construction, from the article.
 */
package app.article

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import app.articleviewmodel.BlockArticleViewModel
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType
import com.dorvoza.readawrite.ui.store.viewmodel.createBlockArticleInfo
import app.list.ItemContent
import app.list.ItemViewModelBase
import app.list.ListItem
import app.ui.items.CoverImageOptions
import listitem.CardConfig
import listitem.ImageLoadParams

class ArticleItem(
        private val article: Article,
        isLabelFeature: Boolean,
        initialBlockArticleType: BlockArticleType,
) : ListItem, ItemViewModelBase {

    /**
     * Rows count as the same item when their titles match; a null articleName becomes an empty
     * string, so untitled articles all match each other.
     */
    override fun areItemsTheSame(item: ListItem) = item is ArticleItem && item.title == title

    override val layoutId: Int
        get() = R.layout.item_article

    /**
     * Only the thumbnail path is compared, so changes to counts or block state do not by
     * themselves mark the content as changed.
     */
    override fun areContentsTheSame(item: ListItem) = item is ArticleItem && item.thumbnailPath == thumbnailPath

    override fun getArticle(): Article = article

    val articleModel: Article
        get() = article

    val title = article.articleName ?: ""

    private val thumbnailPath = article.thumbnailPath

    val imageWidth = LayoutMetrics.coverWidth
    val imageHeight = LayoutMetrics.coverHeight
    val cardConfig = CardConfig(
            imageLoadParams = ImageLoadParams(imageUrlSource = ImageUrlSource(imageUrl = thumbnailPath
                    ?: "")),
            coverImageOptions = CoverImageOptions(promotionType = article.unpromotedCoverImage.type,
                    isLabelFeature = isLabelFeature,
                    unPromotedCoverStrictMode = UnPromotedCoverStrictMode.coverStrictMode
            ),
            imageOptions = ImageOptions.ImageCorners(radius = 10)
    )

    /**
     * Starts blocked for any type other than NonBlock.
     */
    val blockedFlag = ObservableBoolean(initialBlockArticleType !is BlockArticleType.NonBlock)
    private val blockType = ObservableField(initialBlockArticleType)
    val blockState = ObservableField(createBlockState(initialBlockArticleType))

    init {
        blockType.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null type leaves the flag and the state as they were.
                val type = (sender as ObservableField<BlockArticleType?>).get() ?: return
                blockedFlag.set(type != BlockArticleType.NonBlock)
                blockState.set(createBlockState(type))
            }

        })
    }

    // Tapping through the block overlay clears the blocked flag
    private fun createBlockState(type: BlockArticleType): BlockArticleViewModel {
        // Each call builds a new view model; the callback puts it into blockState so bound views
        // pick up the new info.
        return BlockArticleViewModel(blockArticleInfo = createBlockArticleInfo(type) { blockedFlag.set(false) })
    }

    /**
     * A null id or thumbnail becomes an empty string.
     */
    override fun getViewPagerInitialData() = ArticleDetailViewPagerInitialDataHolder(ArticleDetailData(article.obriZa
            ?: "", thumbnailPath ?: ""))

    override fun isSameArticle(item: ItemContent): Boolean {
        // Identity for the pager is the obriZa field, so two articles whose obriZa is null are
        // treated as the same.
        return item is ArticleItem && item.article.obriZa == article.obriZa
    }

    override fun accepts(item: ItemContent) = true

    /**
     * Calling this always throws NotImplementedError.
     */
    override fun createFallbackFragment(): Fragment = throw NotImplementedError()

    /**
     * The item id passed in is carried into the ViewPager variant of the activity data.
     */
    override fun createFragment(itemId: Long) = ArticleDetailFragment.newInstance(
            ArticleDetailFragment.InitialData(
                    obriZa = article.obriZa ?: "",
                    activityInitialData = ArticleDetailActivity.InitialData.ViewPager(itemId))
    )

    /**
     * Formatted once here, so later changes to the article's counts are not reflected.
     */
    val viewCountText = NumberFormatter.formatViewCount(article.viewCountForSpecies)
    val favoriteCountText = NumberFormatter.formatCount(article.favoriteCount)
    val chapterCountText = NumberFormatter.formatCount(article.chapterCount)
}
