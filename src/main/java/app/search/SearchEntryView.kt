/*
 * Combines tag search, scope filtering, species filtering, presenter lifecycle and refresh with
 * category loading, retry, back and species setting for the search entry screen.
 */
package app.search

import base.BasePresenter
import base.RefreshableAdapter
import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice

interface SearchEntryView : TagSearchContract, ScopeFilterContract, BasePresenter, SpeciesFilterContract, RefreshableAdapter{
    fun loadCategoryChoices(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit)

    fun isLoading(): Boolean

    fun onRetry()

    fun onBack()

    fun hideSearch()

    /**
     * Species arrive here as an Int, unlike the ArticleSpecies taken by onSpeciesSelected.
     */
    fun setSpecies(species: Int)

}
