/*
 * Backs one filter row in a list, holding the chosen page type, article species, sort order and
 * category name as observable fields for a bound layout. Each value has a paired On/Off state
 * field that is On when the value differs from its default. The setters update a value and its
 * state together. The row answers diff checks for two adapter interfaces, and some members only
 * forward to others under a second name.
 */
package app.search

import app.list.ListItem
import articleitem.ArticleItemViewModel
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.FilterState
import com.dorvoza.readawrite.ui.store.searchnew.SortBy

class FilterItem(pageType: PageType, articleSpecies: ArticleSpecies, sortBy: SortBy, categoryName: String) : ArticleItemViewModel,
    IBaseAdapterItemWithDiffCallback {
    val pageType = ObservableField(pageType)
    val speciesValue = ObservableField(articleSpecies)
    val sortValue = ObservableField(sortBy)
    private val categoryNameValue = ObservableField(categoryName)
    val categoryName: ObservableField<String>
        get() = categoryNameValue
    /**
     * These initializers read the constructor parameters, so the state starts On for any page type
     * other than ALL. Later, setCategoryName drives this state from the category name instead and
     * leaves pageType untouched.
     */
    val pageTypeState = ObservableField((pageType != PageType.ALL).toFilterState())
    val speciesState = ObservableField((articleSpecies != ArticleSpecies.ALL).toFilterState())
    val sortState = ObservableField((sortBy != SortBy.ARTICLE_NAME).toFilterState())

    /**
     * Built on each read from the current pageType field: CARTOON yields only ALL, and any other
     * page type yields ALL, FICTION and CHAT, because listOfNotNull drops the null slots.
     */
    val speciesOptions: List<ArticleSpecies>
        get() = listOfNotNull(
            ArticleSpecies.ALL,
            if (pageType.get() == PageType.CARTOON) null else ArticleSpecies.FICTION,
            if (pageType.get() == PageType.CARTOON) null else ArticleSpecies.CHAT
        )

    val sortOptions: List<SortBy>
        get() = listOf(
            SortBy.ARTICLE_NAME,
            SortBy.VIEW_COUNT,
            SortBy.RATING_COUNT,
            SortBy.FIRST_PUBLISHED,
            SortBy.EDIT_DATE
        )

    override val layoutId: Int
        get() = R.layout.item_filter

    /**
     * Any FilterItem matches any other, so the diff treats filter rows as one item whose content
     * may change.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is FilterItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        // Compares the two items' speciesValue fields only; page type, sort and category name play
        // no part.
        return item is FilterItem && item.speciesValue == speciesValue
    }

    /* The same row as the tag screen's header list sees it. */

    override val viewTypeLayoutId: Int
        get() = layoutId

    override fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean = item is FilterItem

    override fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is FilterItem && item.speciesValue == speciesValue

    /**
     * Use this rather than speciesValue.set so that speciesState stays in step; for example,
     * FICTION turns the state On and ALL turns it Off.
     */
    fun setSpecies(articleSpecies: ArticleSpecies) {
        speciesValue.set(articleSpecies)
        speciesState.set((articleSpecies != ArticleSpecies.ALL).toFilterState())
    }

    fun setSort(sortBy: SortBy) {
        sortValue.set(sortBy)
        sortState.set((sortBy != SortBy.ARTICLE_NAME).toFilterState())
    }

    /* The tag screen's names for the sort options and the setters above. */

    val sortByOptions: List<SortBy>
        get() = sortOptions

    fun setSortBy(sortBy: SortBy) = setSort(sortBy)

    fun setArticleSpecies(articleSpecies: ArticleSpecies) = setSpecies(articleSpecies)

    fun setCategoryName(categoryName: String) {
        categoryNameValue.set(categoryName)
        // The state is On for any name other than this literal, so passing the default
        // sub-category name used by SearchFilterViewModel turns it Off.
        pageTypeState.set((categoryName != "ทุกหมวด").toFilterState())
    }

    private fun Boolean.toFilterState(): FilterState {
        return if (this) FilterState.On else FilterState.Off
    }
}
