package app.search

import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice

/**
 * Adds category choice loading, which reports either the choices or a failure description.
 */
interface CategoryLoaderContract : CategoryFilterContract, SpeciesFilterContract{

    fun loadCategoryChoices(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit)

    /** The category sheet of a search tab asks for its choices under this name. */
    fun loadCategories(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit) =
        loadCategoryChoices(onSuccess, onFailure)

    /** The article detail screen asks the list behind it to load again. */
    fun refresh() = onRefresh()
}
