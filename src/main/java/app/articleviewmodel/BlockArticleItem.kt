/*
 * Models one article as a grid list item built from already-extracted fields rather than from an
 * Article. Four observable icon resources start on the default set. They are switched by iconSet
 * in init, or later through the apply layout overrides, which all go through the private icon-set
 * methods. Label and count text are formatted on demand, and freeFlag is fixed at construction.
 * The item can build a detail fragment, or its initial data, keyed by obriZa.
 */
package app.articleviewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailViewPagerInitialDataHolder
import com.dorvoza.readawrite.ui.store.viewmodel.BaseArticleViewModel
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType
import app.list.DiffableItem
import app.list.ItemContent
import app.list.ItemViewModelBase
import app.list.ListItem

/**
 * Grid list item for one article. Diff identity uses articleId, while content equality uses only
 * obriZa.
 */
open class BlockArticleItem(
    private val isSingleChapter: Boolean,
    obriZa: String,
    title: String,
    author: String,
    category: String,
    imageUrl: String,
    unpromotedCoverImage: UnPromotedCoverType,
    private val isEnd: Boolean,
    private val chapterCount: Int,
    private val viewCount: Long,
    private val ratingCount: Int,
    private val hideRating: Boolean,
    articleSpecies: String,
    iconSet: Int,
    val publisherId: Int?,
    val isCollaboration: Boolean,
    val tags: List<TagData>?,
    initialBlockArticleType: BlockArticleType,
) : BaseArticleViewModel(
    obriZa = obriZa,
    title = title,
    author = author,
    categoryName = category,
    imageUrl = imageUrl,
    unPromotedCoverType = unpromotedCoverImage,
    articleSpecies = articleSpecies,
    initialBlockArticleType = initialBlockArticleType
), ListItem, ItemViewModelBase, DiffableItem {

    override val layoutResId: Int = R.layout.article_item_result_grid

    /** The article's guid, as the list screens name it. */
    val guid: String
        get() = obriZa

    val primaryIconRes: ObservableInt = ObservableInt(R.drawable.ic_heart_small)
    val secondaryIconRes: ObservableInt = ObservableInt(R.drawable.ic_heart_border_small)
    private val tertiaryIconRes: ObservableInt = ObservableInt(R.drawable.ic_eye_small)
    private val quaternaryIconRes: ObservableInt = ObservableInt(R.drawable.ic_book)
    /**
     * True when viewCount is zero or negative. This includes the -1 the grid mapper passes when
     * view counts are not shown.
     */
    val freeFlag: ObservableBoolean = ObservableBoolean(viewCount <= 0)

    /**
     * Values other than 1, 2 and 3 leave the initial icons, which equal the default set.
     */
    init {
        when (iconSet) {
            1 -> applyDefaultIconSet()
            2 -> applyAltIconSet()
            3 -> applyCompactIconSet()
        }
    }

    private fun applyDefaultIconSet() {
        primaryIconRes.set(R.drawable.ic_heart_small)
        secondaryIconRes.set(R.drawable.ic_heart_border_small)
        tertiaryIconRes.set(R.drawable.ic_eye_small)
        quaternaryIconRes.set(R.drawable.ic_book)
    }

    private fun applyAltIconSet() {
        primaryIconRes.set(R.drawable.ic_heart_alt_small)
        secondaryIconRes.set(R.drawable.ic_heart_border_alt_small)
        tertiaryIconRes.set(R.drawable.ic_eye_alt_small)
        quaternaryIconRes.set(R.drawable.ic_book_alt)
    }

    private fun applyCompactIconSet() {
        primaryIconRes.set(R.drawable.ic_heart_compact_small)
        secondaryIconRes.set(R.drawable.ic_heart_border_compact_small)
        tertiaryIconRes.set(R.drawable.ic_eye_compact_small)
        quaternaryIconRes.set(R.drawable.ic_book_compact)
    }

    /**
     * Only obriZa is passed to the new Article. The counts, title and flags held here are not
     * given to it.
     */
    override fun toArticle(): Article {
        return Article(obriZa)
    }

    override fun applyDefaultLayout() {
        applyDefaultIconSet()
    }

    override fun applyAltLayout() {
        applyAltIconSet()
    }

    override fun applyCompactLayout() {
        applyCompactIconSet()
    }

    override fun isSameArticle(item: ListItem): Boolean {
        // Only another BlockArticleItem can match, so an ArticleViewModel with the same obriZa
        // never counts as the same article.
        return if (item is BlockArticleItem) isSameObriZa(item) else false
    }

    override fun isSameItem(item: ListItem): Boolean {
        // Identity follows articleId, while isSameArticle and isSameContent follow obriZa.
        return if (item is BlockArticleItem) isSameId(item) else false
    }

    override fun areContentsSame(item: ItemContent): Boolean {
        return isSameContent(item)
    }

    /**
     * Compares obriZa only. A change to counts, title or cover alone still counts as the same
     * content.
     */
    override fun isSameContent(item: ItemContent): Boolean {
        return item is BlockArticleItem && item.obriZa == obriZa
    }

    fun isSameId(anotherItem: BlockArticleItem): Boolean {
        return articleId == anotherItem.articleId
    }

    fun isSameObriZa(anotherItem: BlockArticleItem): Boolean {
        return obriZa == anotherItem.obriZa
    }

    /**
     * Picks the base label in order: isArticleType() from the base class first, then
     * isSingleChapter, else the formatted chapter count. For example, if formatCount gives "12"
     * and isEnd is true, withEndMark yields "12 ตอน (จบ)", and without it just "12 ตอน".
     */
    fun getDisplayLabel(withEndMark: Boolean): String {
        return when {
            isArticleType() -> "บทความ"
            isSingleChapter -> "ตอนเดียว"
            else -> "${NumberFormatter.formatCount(chapterCount)} ตอน"
        }.let { label ->
            if (withEndMark) {
                "$label${if (isEnd) " (จบ)" else ""}"
            } else {
                label
            }
        }
    }

    fun getRatingCountText(): String {
        return NumberFormatter.formatCount(ratingCount)
    }

    /**
     * viewCount can be -1 when the mapper hides views. That value reaches the formatter unchanged.
     */
    fun getViewCountText(): String {
        return NumberFormatter.formatViewCount(viewCount)
    }

    fun isHideRating(): Boolean {
        return hideRating
    }

    /**
     * obriZa is non-null here, so no fallback is needed. chapterIndex goes to the detail view
     * pager.
     */
    override fun createFragment(chapterIndex: Long): Fragment {
        val initialData = ArticleDetailFragment.InitialData(
            obriZa,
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
     * Carries only obriZa and the image URL into the detail data.
     */
    override fun createInitialDataHolder(): ArticleDetailViewPagerInitialDataHolder {
        return ArticleDetailViewPagerInitialDataHolder(
            ArticleDetailData(
                obriZa = obriZa,
                articleImageUrl = imageUrl,
            )
        )
    }

    /**
     * Uses the adapter position as the id, so an item's id follows its place in the list, not its
     * article.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
