/*
 * Actions of a species filter: choosing a species and resetting, cancelling or closing the filter.
 */
package app.search

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

interface SpeciesFilterContract {
    fun onSpeciesSelected(species: ArticleSpecies)

    fun onReset()

    fun onCancel()

    fun onClose()
}
