package search

import android.os.Handler
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.searchnew.SearchParams
import com.dorvoza.readawrite.ui.store.searchnew.SearchQuery
import com.dorvoza.readawrite.ui.store.searchnew.SortBy
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice
import androidx.databinding.ObservableField
import searcharticle.SearchArticleManager

/**
 * The articles-by-tag screen: the tags picked, the tag typed and looked up, and the articles that
 * carry every picked tag.
 */
interface TagSearchPresenter : ArticleListPresenter {
    fun setTagData(tagData: TagData)
    fun setTagDataList(tagDataList: ArrayList<TagData>)

    /** A tag picked from the suggestions joins the picked tags. */
    fun onTagDataSelected(tagData: TagData)

    /** A typed tag name is looked up and, when found, picked. */
    fun onTagNameSelected(tagName: String)
    fun onSearchSubmitted(text: String)
    fun onTagViewModelUpdated(tagViewModel: TagViewModel?)

    /** The typed text; suggestions are looked up shortly after typing stops. */
    fun setSearchText(searchText: String)
    fun setQuery(searchText: String)
    fun updateSearchState(searchMode: Boolean, currentText: String)

    fun getHandler(): Handler
    fun hideProgress()
    fun onStart()
    fun onStop()
    fun onViewDetached()

    fun getSearchArticleManager(): SearchArticleManager

    /** searchParams with the filters given; a null filter takes its default. */
    fun buildSearchParams(
        searchParams: SearchParams?,
        pageType: PageType?,
        articleSpecies: ArticleSpecies?,
        sortBy: SortBy?,
        category: Category?
    ): SearchParams

    /* The screen's names for the calls above. */

    /** Pull-to-refresh, or the detail screen asking: the list from page 1. */
    fun refresh() = loadPage(1)

    fun createQuery(
        keyword: ObservableField<String>,
        pageType: PageType?,
        species: ArticleSpecies?,
        sortBy: SortBy?,
        category: Category?
    ): SearchQuery = buildSearchParams(
        SearchParams.createDefault().copy(keyword = keyword.get() ?: ""),
        pageType, species, sortBy, category
    )

    fun searchTag(text: String) = setSearchText(text)
    fun canLoadMore(): Boolean = hasLoadingFooter()
    fun loadMore() = onReachEnd()
    fun clearResults() = reset()
    fun fetchCategories(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit) =
        loadCategories(onSuccess, onFailure)
}
