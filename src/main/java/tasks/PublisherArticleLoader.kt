/*
 * Chains two shortcut requests: the source article's list is fetched, then written unchanged onto
 * this article, and done receives the list written. With a null or empty source it is a single
 * fetch of this article's own list.
 */
package tasks

import app.access.Result
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI

/**
 * Copies the shortcut list of the article [sourceObriZa] to this article; without a source, this article's own list is loaded.
 */
class PublisherArticleLoader(private val api: ArticleAPI, private val obriZa: String, private val sourceObriZa: String?, private val current: List<ShortcutDescription>) {

    sealed class State {
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun load(done: (Result<State, List<ShortcutDescription>>) -> Unit) {
        if (sourceObriZa.isNullOrEmpty()) {
            ShortcutRequests.fetch(api, obriZa, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
            return
        }
        // A failed fetch is passed on as it is and nothing is written; a success whose value is
        // null writes an empty list.
        ShortcutRequests.fetch(api, sourceObriZa, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }) { result ->
            if (result.isFailure) done(result)
            else ShortcutRequests.send(api, obriZa, result.value ?: emptyList(), State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
        }
    }
}
