/*
 * Keeps the search screen's keyword and filter choices as observable fields and turns them into a
 * SearchParams on request. Callbacks registered in init run whenever a filter changes: each
 * recomputes filtersChanged from isDefaultFilter and raises refreshPending. A change of species or
 * page type also resets the top category to its default. buildSearch reads the fields at call time
 * and falls back to defaults for nulls, and postSearch hands a built query to observers through
 * searchEvent. Several properties and setters are second names for the same fields, so writes
 * through either name reach the same state.
 */
package app.search

import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.searchnew.SearchParams
import com.dorvoza.readawrite.ui.store.searchnew.SortBy
import common.SingleLiveEvent
import common.ResourceHelper
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ChapterType

class SearchFilterViewModel : ViewModel() {
    val searchText = ObservableField<String>()
    private val hintVisible = ObservableBoolean()
    val keyword = ObservableField("all")
    /**
     * True while any filter checked by isDefaultFilter differs from its default; sort and
     * sub-category do not affect it.
     */
    val filtersChanged = ObservableBoolean(false)
    val sortEnabled = true
    val filterEnabled = true
    val freeOnly = ObservableBoolean(false)
    val completedOnly = ObservableBoolean(false)
    val exclusiveOnly = ObservableBoolean(false)
    val speciesFilter = ObservableField(ArticleSpecies.ALL)
    val categoryFilter = ObservableField(Category(-1, "ทั้งหมด", ArticleSpecies.ALL, ""))
    val subCategoryFilter = ObservableField(Category(-1, "ทุกหมวด", ArticleSpecies.ALL, ""))
    val chapterTypeFilter = ObservableField(ChapterType.ALL)
    val sortFilter = ObservableField(SortBy.ARTICLE_NAME)
    val pageTypeFilter = ObservableField<PageType>(PageType.ALL)
    /**
     * Raised by each filter callback; nothing in this class sets it back to false.
     */
    val refreshPending = ObservableBoolean(false)
    val searchEvent = SingleLiveEvent<SearchParams>()

    /** The same event, as the tag screen observes it: each search run posts its query. */
    val searchQuery: SingleLiveEvent<SearchParams>
        get() = searchEvent
    private var selectedCategoryName = ObservableField("ทั้งหมด")
    val layoutId = ResourceHelper.getInteger(R.integer.search_activity_layout)

    /**
     * Registration happens once at construction, so the callbacks see every later set, including
     * those made by resetFilters and the setters below. ObservableField and ObservableBoolean
     * notify only when set is given a value different from the stored one.
     */
    init {
        freeOnly.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Throws when the sender is missing or not the expected field type.
                sender as ObservableBoolean
                updateSearchEnabled()
                refreshPending.set(true)
            }
        })
        completedOnly.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableBoolean
                updateSearchEnabled()
                refreshPending.set(true)
            }
        })
        exclusiveOnly.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableBoolean
                updateSearchEnabled()
                refreshPending.set(true)
            }
        })
        categoryFilter.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableField<Category>
                updateSearchEnabled()
                refreshPending.set(true)
            }
        })
        chapterTypeFilter.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableField<ChapterType>
                updateSearchEnabled()
                refreshPending.set(true)
            }
        })
        sortFilter.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableField<SortBy>
                updateSearchEnabled()
                refreshPending.set(true)
            }
        })
        speciesFilter.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableField<ArticleSpecies>
                updateSearchEnabled()
                // Replaces the category with a new default object whenever species changes, which
                // in turn runs the categoryFilter callback, so a category picked under the old
                // species does not carry over.
                setCategoryFilter(Category(-1, "ทั้งหมด", ArticleSpecies.ALL, ""))
                refreshPending.set(true)
            }
        })
        pageTypeFilter.addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableField<PageType>
                updateSearchEnabled()
                // Same category reset as for species, for the same reason.
                setCategoryFilter(Category(-1, "ทั้งหมด", ArticleSpecies.ALL, ""))
                refreshPending.set(true)
            }
        })
    }

    /**
     * True only when all three toggles are off, the category is non-null with id -1, and chapter
     * type, species and page type are each ALL. For example, turning exclusiveOnly on by itself
     * makes this false and filtersChanged true.
     */
    private val isDefaultFilter: Boolean
        get() {
            if (freeOnly.get() || completedOnly.get() || exclusiveOnly.get()) {
                return false
            }
            val category = categoryFilter.get()
            return if (category == null || category.id != -1
                || chapterTypeFilter.get() != ChapterType.ALL
                || speciesFilter.get() != ArticleSpecies.ALL
                || pageTypeFilter.get() != PageType.ALL
            ) {
                false
            } else {
                true
            }
        }

    private fun updateSearchEnabled() {
        filtersChanged.set(!isDefaultFilter)
    }

    /**
     * Snapshots the fields at call time and replaces null with the same defaults the fields start
     * with. The category id and name come from subCategoryFilter, not categoryFilter.
     */
    fun buildSearch(): SearchParams {
        val keyword = keyword.get() ?: ""
        val speciesFilter = speciesFilter.get() ?: ArticleSpecies.ALL
        val selectedCategory = subCategoryFilter.get()?.id ?: -1

        val categoryName = subCategoryFilter.get()?.name ?: "ทุกหมวด"

        val scopeChapter = chapterTypeFilter.get() ?: ChapterType.ALL
        // Toggles map to true when on and to null when off, so false is never sent; for example,
        // freeOnly off gives null.
        val freeOnly: Boolean? = if (freeOnly.get()) true else null
        val sortBy = sortFilter.get() ?: SortBy.ARTICLE_NAME
        val exclusiveOnly = if (exclusiveOnly.get()) true else null
        val completedOnly = if (completedOnly.get()) true else null
        val pageType = pageTypeFilter.get() ?: PageType.ALL

        return SearchParams(
            keyword,
            speciesFilter,
            selectedCategory,
            categoryName,
            scopeChapter,
            freeOnly,
            sortBy,
            exclusiveOnly,
            completedOnly,
            pageType)
    }

    fun setSpeciesFilter(articleSpecies: ArticleSpecies) {
        speciesFilter.set(articleSpecies)
    }

    fun setCategoryFilter(category: Category) {
        categoryFilter.set(category)
    }

    fun setChapterTypeFilter(chapterType: ChapterType) {
        chapterTypeFilter.set(chapterType)
    }

    fun setKeyword(keyword: String?) {
        this.keyword.set(keyword)
    }

    fun setSearchText(text: String) {
        searchText.set(text)
    }

    fun setFreeOnly(value: Boolean) {
        freeOnly.set(value)
    }

    fun setCompletedOnly(value: Boolean) {
        completedOnly.set(value)
    }

    fun setHintVisible(value: Boolean) {
        hintVisible.set(value)
    }

    fun setPageTypeFilter(pageType: PageType) {
        pageTypeFilter.set(pageType)
    }

    /**
     * Observers of searchEvent receive this value, and so do observers of searchQuery, which
     * returns the same object.
     */
    fun postSearch(onSearch: SearchParams) {
        searchEvent.setValue(onSearch)
    }

    fun setSortFilter(sortBy: SortBy) {
        sortFilter.set(sortBy)
    }

    /* The same filters under the names the search tabs read them by. */

    val pageType: ObservableField<PageType>
        get() = pageTypeFilter

    val articleSpecies: ObservableField<ArticleSpecies>
        get() = speciesFilter

    val sortBy: ObservableField<SortBy>
        get() = sortFilter

    /** The sub-category a search is narrowed to, which buildSearch sends. */
    val category: ObservableField<Category>
        get() = subCategoryFilter

    /**
     * Without this JvmName the getter would compile to getSelectedCategory and clash with the
     * function of that name below.
     */
    @get:JvmName("selectedCategoryField")
    val selectedCategory: ObservableField<Category>
        get() = subCategoryFilter

    /** The same as [selectedCategory], as the tag screen's presenter reads it. */
    fun getSelectedCategory(): ObservableField<Category> = subCategoryFilter

    fun setSortBy(sortBy: SortBy) = setSortFilter(sortBy)

    fun setArticleSpecies(articleSpecies: ArticleSpecies) = setSpeciesFilter(articleSpecies)

    /**
     * Writes the same field as setSubCategoryFilter.
     */
    fun setCategory(category: Category) {
        subCategoryFilter.set(category)
    }

    /**
     * Clears the toggles and puts category, chapter type, species and page type back to their
     * defaults; sort, sub-category and keyword keep their values. A species or page type change
     * made here fires its callback, which resets the category again and raises refreshPending.
     */
    fun resetFilters() {
        setFreeOnly(false)
        setCompletedOnly(false)
        exclusiveOnly.set(false)
        setCategoryFilter(Category(-1, "ทั้งหมด", ArticleSpecies.ALL, ""))
        setChapterTypeFilter(ChapterType.ALL)
        setSpeciesFilter(ArticleSpecies.ALL)
        setPageTypeFilter(PageType.ALL)
    }

    fun setSubCategoryFilter(category: Category) {
        subCategoryFilter.set(category)
    }
}
