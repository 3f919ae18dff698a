package tasks

import app.access.Result
import app.access.ResultFactory
import content.PublishSettings

/**
 * Publishes several chapters of an article together, at once or at the settings' release date.
 */
class ArticlePublisher {

    sealed class State {
        /** No chapters were given. */
        object Unsaved : State()
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun publish(
        obriZa: String, chapterGuids: List<String>, title: String?, price: Int, settings: PublishSettings?,
        isDraft: Boolean, notifyFollowers: Boolean, coinPrice: Int?,
        done: (Result<State, Unit>) -> Unit
    ) {
        if (chapterGuids.isEmpty()) {
            done(ResultFactory.failure(State.Unsaved))
            return
        }
        ChapterPublisher.sendAll(chapterGuids, settings, isDraft, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
    }
}
