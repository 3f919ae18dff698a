package tasks

import app.access.Result
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI

/**
 * Puts [description] in place of the shortcut with its id (or adds it at the end) and saves the list.
 */
class ShortcutUpdater(private val api: ArticleAPI, private val obriZa: String, private val description: ShortcutDescription, private val current: List<ShortcutDescription>) {

    sealed class State {
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun load(done: (Result<State, List<ShortcutDescription>>) -> Unit) {
        val updated = current.toMutableList()
        val index = updated.indexOfFirst { it.id != null && it.id == description.id }
        if (index >= 0) updated[index] = description else updated.add(description)
        ShortcutRequests.send(api, obriZa, updated, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
    }
}
