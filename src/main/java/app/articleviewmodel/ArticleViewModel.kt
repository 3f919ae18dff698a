/*
 * Wraps one Article as a vertical list item. The constructor fills the base view model from the
 * article's nullable fields, turning each missing text into an empty string, and builds an
 * ArticleStats for the counts. The iconSet value picks one of three icon and background schemes in
 * init. Each apply method also recomputes progress from the new primary icon. The create methods
 * turn the item into a detail fragment, or its initial data, keyed by obriZa.
 */
package app.articleviewmodel

import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import app.article.TagItemFactory
import app.event.ResourceUtils
import app.event.SizeCalculator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import com.dorvoza.readawrite.ui.store.viewmodel.BaseArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType
import feed.ItemType
import app.list.DiffableItem
import app.list.ItemContent
import app.list.ItemViewModelBase
import app.list.ListItem

class ArticleViewModel(
    private val article: Article,
    val isSingleChapter: Boolean,
    val type: ItemType,
    private val isPromoted: Boolean,
    iconSet: Int,
    initialBlockArticleType: BlockArticleType,
) : BaseArticleViewModel(
    obriZa = article.obriZa ?: "",
    title = article.articleName ?: "",
    author = article.authorName ?: "",
    categoryName = article.categoryName2 ?: article.categoryName ?: "",
    imageUrl = article.thumbnailPath ?: "",
    unPromotedCoverType = article.unpromotedCoverImage,
    articleSpecies = article.articleSpecies ?: "",
    initialBlockArticleType = initialBlockArticleType
), ListItem, ItemViewModelBase, DiffableItem {

    /**
     * isHighlighted() comes from the base class and is read while this object is still being
     * constructed. isSingleChapter is passed in the hideRating slot, so single-chapter items
     * report the rating as hidden.
     */
    val stats = ArticleStats(
        article.chapterCount,
        article.viewCountForSpecies.toLong(),
        article.ratingCount,
        isHighlighted(),
        isSingleChapter,
        R.drawable.statbtn_background
    )

    val primaryIconRes: ObservableInt = ObservableInt(R.drawable.ic_status_heart)
    val secondaryIconRes: ObservableInt = ObservableInt(R.drawable.ic_status_eye)
    /**
     * Must stay below primaryIconRes. Property initialisers run in declaration order, and
     * calculateProgress reads that field.
     */
    val progress: ObservableFloat = ObservableFloat(calculateProgress())
    val isEnd: Boolean = article.isEnd
    /**
     * A userIdPublisher that parses as an Int wins. A null or non-numeric value falls back to the
     * publisher's id, which may itself be null.
     */
    val publisherId: Int? = article.userIdPublisher?.toIntOrNull() ?: article.publisher?.id
    val isCollaboration: Boolean = article.isCollaboration
    /**
     * Null when the article has no tag_list. Otherwise each tag is mapped to TagData in order.
     */
    val tags: List<TagData>? = article.tag_list?.map { it.mapToNewTagData() }


    override val layoutResId: Int = R.layout.article_item_vertical

    /**
     * Runs after every property initialiser above, so the observables already exist. iconSet
     * values other than 1, 2 and 3 keep the initial values, which match applyDefaultLayout.
     */
    init {
        when (iconSet) {
            1 -> applyDefaultLayout()
            2 -> applyAltLayout()
            3 -> applyCompactLayout()
        }
    }

    /**
     * Looks up the dimension for the current primary icon resource, adds 42% of it and doubles the
     * sum. For example, 10 gives (10 + 4.2) × 2 = 28.4.
     */
    private fun calculateProgress(): Float {
        return primaryIconRes.get().let { resId ->
            val dimension = ResourceUtils.getDimension(resId)
            ((dimension + dimension * 0.42) * 2).toFloat()
        }
    }

    override fun toArticle(): Article {
        return article
    }

    /** True for an article the store placed in the list as a promotion. */
    fun isPromoted(): Boolean = isPromoted

    /**
     * Each layout sets both icons, the stats background and progress together, so the three
     * schemes never mix.
     */
    override fun applyDefaultLayout() {
        primaryIconRes.set(R.drawable.ic_status_heart)
        secondaryIconRes.set(R.drawable.ic_status_eye)
        stats.backgroundRes.set(R.drawable.statbtn_background)
        progress.set(calculateProgress())
    }

    override fun applyAltLayout() {
        primaryIconRes.set(R.drawable.ic_status_heart_pink)
        secondaryIconRes.set(R.drawable.ic_status_eye_pink)
        stats.backgroundRes.set(R.drawable.statbtn_background_pink)
        progress.set(calculateProgress())
    }

    override fun applyCompactLayout() {
        primaryIconRes.set(R.drawable.ic_status_heart_purple)
        secondaryIconRes.set(R.drawable.ic_status_eye_purple)
        stats.backgroundRes.set(R.drawable.statbtn_background_purple)
        progress.set(calculateProgress())
    }

    override fun isSameArticle(item: ListItem): Boolean {
        // Matches on obriZa, unlike isSameItem, which matches on articleId. Only another
        // ArticleViewModel can match.
        return (item is ArticleViewModel) && (obriZa == item.obriZa)
    }

    /**
     * Same content means same obriZa only. Changes to counts or title alone do not mark the
     * item as changed.
     */
    override fun areContentsSame(item: ItemContent): Boolean {
        return this.isSameContent(item)
    }

    override fun isSameItem(item: ListItem): Boolean {
        // Identity uses articleId from the base class. Two items with equal obriZa but different
        // articleId are different items, yet they still count as the same content.
        return (item is ArticleViewModel) && (articleId == item.articleId)
    }

    override fun isSameContent(item: ItemContent): Boolean {
        return (item is ArticleViewModel) && (item.obriZa == obriZa)
    }

    /**
     * Promoted items use the 57dp height and all others 60dp. That height is passed in pixels,
     * together with the 12dp dimension, to SizeCalculator.
     */
    fun getTextSize(): Float {
        return SizeCalculator.calculateHeightPerUnit(
            ResourceUtils.getDimensionPx(if (isPromoted) R.dimen.dimen_57dp else R.dimen.dimen_60dp),
            ResourceUtils.getDimension(R.dimen.dimen_12dp)
        )
    }

    /**
     * Builds items from the raw tag_list rather than the mapped tags field. A null list yields an
     * empty list.
     */
    fun getRelatedItems(): List<ListItem> {
        return article.tag_list?.let { tagList ->
            TagItemFactory.createTagItems(tagList)
        } ?: emptyList()
    }

    /**
     * A null obriZa becomes an empty string, and chapterIndex goes to the detail view pager
     * unchanged.
     */
    override fun createFragment(chapterIndex: Long): Fragment {
        val initialData = ArticleDetailFragment.InitialData(
            obriZa ?: "",
            ArticleDetailActivity.InitialData.ViewPager(
                chapterIndex
            )
        )
        return ArticleDetailFragment.newInstance(initialData)
    }

    override fun createPlaceholderFragment(): Fragment {
        throw NotImplementedError()
    }

    /**
     * Carries only obriZa, empty if null, and the image URL into the detail data.
     */
    override fun createInitialDataHolder(): ArticleDetailViewPagerInitialDataHolder {
        return ArticleDetailViewPagerInitialDataHolder(
            ArticleDetailData(
                obriZa = obriZa ?: "",
                articleImageUrl = imageUrl,
            )
        )
    }
}
