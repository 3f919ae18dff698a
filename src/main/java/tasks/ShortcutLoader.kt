package tasks

import app.access.Result
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI

/**
 * Loads the article's shortcut list from the server; the value is the list it holds now.
 */
class ShortcutLoader(private val api: ArticleAPI, private val obriZa: String, private val current: List<ShortcutDescription>) {

    sealed class State {
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun load(done: (Result<State, List<ShortcutDescription>>) -> Unit) {
        ShortcutRequests.fetch(api, obriZa, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
    }
}
