package search

import app.search.FilterRowListener
import articleitem.ArticleItemViewModel
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice

/**
 * A result list of articles loaded a page at a time, with its filter row's sheets, its retry
 * rows and its loading footer.
 */
interface ArticleListPresenter : FilterRowListener {
    /** Loads one page; page 1 starts the list again. Does nothing while a page loads. */
    fun loadPage(page: Int)

    /** The end of the list was reached: the next page. */
    fun onReachEnd()

    /** True while the list ends in a loading footer, that is while more pages exist. */
    fun hasLoadingFooter(): Boolean

    /** Forgets the list and the page reached. */
    fun reset()

    /* The filter row's species choice and category list. */
    fun onSpeciesChanged(articleSpecies: ArticleSpecies)
    fun loadCategories(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit)

    fun onArticleItemClicked(articleItemViewModel: ArticleItemViewModel)

    /** The full-screen retry: the page that failed, again. */
    fun onRetry()

    /** The retry row at the end of the list: the next page, again. */
    fun retryLoadMore()
}
