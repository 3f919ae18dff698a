package app.search

/**
 * What the filter row at the head of a search result list asks of its presenter: the sort, the
 * category and the species sheet.
 */
interface FilterRowListener {
    /** The sort control: the sort sheet. */
    fun showSortSheet()

    /** The category control: the category sheet. */
    fun showCategorySheet()

    /** The species control: the species sheet. */
    fun showSpeciesSheet()
}
