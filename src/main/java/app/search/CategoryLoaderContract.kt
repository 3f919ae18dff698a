package app.search

import com.dorvoza.readawrite.ui.view.lorrilix.SelectorChoice

/**
 * Adds category choice loading, which reports either the choices or a failure description.
 */
interface CategoryLoaderContract : CategoryFilterContract, SpeciesFilterContract{

    fun loadCategoryChoices(onSuccess: (List<SelectorChoice>) -> Unit, onFailure: (String) -> Unit)
}
