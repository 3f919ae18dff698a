package tasks

import app.access.Result
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI

/**
 * Removes the shortcut at [index] and saves the list; an index outside the list saves it unchanged.
 */
class GenreLoader(private val api: ArticleAPI, private val obriZa: String, private val index: Int, private val current: List<ShortcutDescription>) {

    sealed class State {
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun load(done: (Result<State, List<ShortcutDescription>>) -> Unit) {
        val updated = current.filterIndexed { i, _ -> i != index }
        ShortcutRequests.send(api, obriZa, updated, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
    }
}
