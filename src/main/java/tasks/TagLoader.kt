/*
 * Writes a fixed list as the article's shortcuts through ShortcutRequests.send, with no fetch
 * first.
 */
package tasks

import app.access.Result
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI

/**
 * Saves [shortcuts] as the article's whole shortcut list; the value is that list.
 */
class TagLoader(private val api: ArticleAPI, private val obriZa: String, private val shortcuts: List<ShortcutDescription>) {

    sealed class State {
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun load(done: (Result<State, List<ShortcutDescription>>) -> Unit) {
        // toList() copies the list, so later changes to a mutable list passed in do not alter what
        // is sent or returned.
        ShortcutRequests.send(api, obriZa, shortcuts.toList(), State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
    }
}
