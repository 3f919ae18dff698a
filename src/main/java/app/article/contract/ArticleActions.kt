/*
 * Declares what an article screen must handle besides its three base contracts: errors, messages,
 * an ArticleSpecies and refreshes.
 */
package app.article.contract

import base.BaseView
import app.search.ViewModelEvent
import app.chat.ChatSound
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

interface ArticleActions : BaseView, ChatSound, ViewModelEvent {

    fun showError(message : String)

    fun showArticleSpecies(action : ArticleSpecies)

    fun refresh()

    fun showMessage(message  : String)

}
