package app.search

import app.event.ResourceUtils
import app.list.ListItem
import articleitem.ArticleItemViewModel
import base.BaseView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.store.searchnew.FilterSearchData
import com.dorvoza.readawrite.ui.store.searchnew.SearchQuery

/**
 * The tag search screen: tag selection, loading, empty and error states.
 */
interface TagSearchView : TagSelectionView, BaseView, SearchActionContract {
    fun setTagItems(items: List<ListItem>) = showItems(items)

    fun showLoading() = setLoading(true)

    fun showEmpty(isEmpty: Boolean) = showEmptyView(isEmpty)

    fun getFilterSearchData(): FilterSearchData = getCurrentQuery()

    /** The list shows its pull-to-refresh spinner until the reload finishes. */
    fun refresh() = setRefreshing(true)

    fun setLoading(loading: Boolean)

    fun getSearchViewModel(): SearchFilterViewModel = getFilterState()

    /**
     * Returns null when there is no category state to report.
     */
    fun getCategoryState(): SearchEntryState? = null

    fun clearSearch() = clearQuery()

    fun showError(errorMessage: String) = showMessage(errorMessage)

    /* The screen itself (StoreSearchFragment): its tags, filters, lists and dialogs. */

    /** The picked tags by name, in the order picked. */
    fun getSelectedTags(): LinkedHashMap<String, TagData>
    fun getSelectedTagIds(): List<Int>
    fun getTagIdList(): List<Int>
    fun selectTag(selectedTagData: TagData)
    fun setTagName(tagName: String)
    fun clearQuery()
    fun showTagSuggestions(tagList: List<TagData>)
    fun showSearchTags()
    fun hideSearchTags()
    fun showSearchTagDialog()
    fun showSelectionLimitReached()
    fun showTagNotFound()

    /** Tag suggestions may show only between these two. */
    fun startSearching()
    fun stopSearching()
    fun updateSearchState(status: Boolean)
    fun resetSearchState()

    fun showItems(itemViewModels: List<ListItem>)
    fun resetSearch()
    fun setRefreshing(isRefreshing: Boolean)
    fun setContentVisible(isVisible: Boolean)
    fun showMessage(message: String)
    fun onArticleClicked(articleItemViewModel: ListItem)

    /** The query of the picked tags with the filters now chosen. */
    fun getCurrentQuery(): SearchQuery
    fun getFilterState(): SearchFilterViewModel
    fun getFilterParams(): FilterItem
    fun onArticleSpeciesSelected(articleSpecies: ArticleSpecies)

    /** Each dialog runs callback once the user picked an option, before the list loads again. */
    fun showSortDialog(callback: () -> Unit)
    fun showCategoryDialog(callback: () -> Unit)
    fun showSpeciesDialog(callback: () -> Unit)

    /* What the tag presenter asks of the screen, in the screen's own terms. */

    fun showSortSheet(callback: () -> Unit) = showSortDialog(callback)
    fun showCategorySheet(callback: () -> Unit) = showCategoryDialog(callback)
    fun showSpeciesSheet(callback: () -> Unit) = showSpeciesDialog(callback)
    fun openArticle(articleItemViewModel: ArticleItemViewModel) = onArticleClicked(articleItemViewModel)
    fun setArticleSpecies(articleSpecies: ArticleSpecies) = onArticleSpeciesSelected(articleSpecies)
    fun getTagIds(): List<Int> = getSelectedTagIds()

    /** The tag screen excludes no tags. */
    fun getExcludeTagIds(): List<Int> = emptyList()
    fun getSearchParams(): SearchQuery = getCurrentQuery()

    /** The filter row heads the result list. */
    fun getHeaderItem(): ArticleItemViewModel = getFilterParams()

    /** A new first page: the filter row alone, with the loading state on. */
    fun showInitialLoading() {
        resetSearch()
        setLoading(true)
    }

    fun showProgress(show: Boolean) = setLoading(show)
    fun hideProgress() = setLoading(false)
    fun onLoadFinished() = setRefreshing(false)
    fun hideErrorView() = showMessage("")
    fun showEmptyView(isEmpty: Boolean) =
        showMessage(if (isEmpty) ResourceUtils.getString(R.string.search_tag_no_result) else "")

    /* TagSelectionView and SearchActionContract, in the screen's own terms. */

    override val selectedIds: List<Int> get() = getSelectedTagIds()
    override val searchIds: List<Int> get() = getTagIdList()
    override val tagMap: LinkedHashMap<String, TagData> get() = getSelectedTags()
    override fun clearTagState() = clearQuery()
    override fun hideTagSelection() = hideSearchTags()
    override fun showTagSelection() = showSearchTags()
    override fun showSelectedTags() = showSearchTags()
    override fun onTagCleared() = resetSearchState()
    override fun onTagClicked() = showSearchTags()
    override fun onTagsLoaded() = stopSearching()
    override fun setQuery(query: String?) = setTagName(query ?: "")
    override fun setTags(tags: List<TagData>) = showTagSuggestions(tags)
    override fun onTagsReceived(tags: List<TagData>) = setTags(tags)

    /** A removed chip leaves the screen's picked tags itself; the screen reloads from them. */
    override fun onTagRemoved(tag: TagData?) {}

    /** The tag screen has no spoiler filter. */
    override fun setSelectedFlag(isSpoiler: Boolean) {}
    override fun onFilterUpdate(isSpoiler: Boolean) = setSelectedFlag(isSpoiler)

    override fun showSpecies(species: ArticleSpecies) = onArticleSpeciesSelected(species)
    override fun onBackAction(callback: () -> Unit) = callback()
    override fun onCancelAction(callback: () -> Unit) = callback()
    override fun onCloseAction(callback: () -> Unit) = callback()
}
