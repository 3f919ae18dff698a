package app.search

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

/**
 * The view's SearchFilterViewModel is where the presenter reads the selected category.
 */
interface CategoryFilterView : SearchContract, SearchActionContract {
    /** The shared filter model of the search screen, the one [getFilterModel] gives. */
    fun getSearchViewModel(): SearchFilterViewModel = getFilterModel()

    /** A text tab shows a chosen species by searching again with it. */
    override fun showSpecies(species: ArticleSpecies) = onArticleSpeciesSelected(species)

    /* A text tab keeps no state of its own for these actions: the presenter's callback runs at once. */

    override fun onBackAction(callback: () -> Unit) = callback()

    override fun onCancelAction(callback: () -> Unit) = callback()

    override fun onCloseAction(callback: () -> Unit) = callback()
}
