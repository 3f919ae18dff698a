/*
 * Screen actions a presenter triggers; each action takes a callback the view runs when it chooses.
 */
package app.search

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

interface SearchActionContract {
    fun onBackAction(callback: () -> Unit)

    fun showSpecies(species: ArticleSpecies)

    fun onCancelAction(callback: () -> Unit)

    fun onCloseAction(callback: () -> Unit)
}
