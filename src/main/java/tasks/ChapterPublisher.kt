/*
 * Turns one chapter guid into a publish request and shares the request logic with the other
 * publishing tasks through the companion's sendAll. publishChapter checks the guid, send binds
 * this class's State values, and sendAll chooses between a release-schedule call and a
 * status-change call, each path ending in a call to done.
 */
package tasks

import app.access.Result
import app.access.ResultFactory
import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ChapterReleaseScheduleModel
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeManyChapterStatusRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSetChapterReleaseScheduleListRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import content.PublishSettings

/**
 * Publishes one chapter: at once (status 2), or at the settings' release date; a draft keeps
 * status 1.
 */
class ChapterPublisher {

    sealed class State {
        /** No chapter to publish. */
        object Unsaved : State()
        object NotLoggedIn : State()
        class Failure(val code: Int, val description: String, val throwable: Throwable?) : State()
    }

    fun publishChapter(
        obriZa: String, chapterGuid: String?, title: String?, settings: PublishSettings?, isDraft: Boolean,
        price: Int, notifyFollowers: Boolean, discount: Int, coinPrice: Int?,
        done: (Result<State, Unit>) -> Unit
    ) {
        // A null or empty guid ends here with Unsaved, before any token or network check.
        if (chapterGuid.isNullOrEmpty()) {
            done(ResultFactory.failure(State.Unsaved))
            return
        }
        send(listOf(chapterGuid), settings, isDraft, done)
    }

    /**
     * sendAll is generic in S so each task can pass its own NotLoggedIn and Failure values and get
     * results typed by its own State.
     */
    companion object {
        /** Sends the chapters' new status, or their release schedule when a date is set. */
        internal fun <S> sendAll(
            chapterGuids: List<String>, settings: PublishSettings?, isDraft: Boolean,
            notLoggedIn: S, failure: (Int, String, Throwable?) -> S, done: (Result<S, Unit>) -> Unit
        ) {
            val token = ServiceLocator.getToken()
            // Without a token no request is made; done gets the caller's notLoggedIn value.
            if (token == null) {
                done(ResultFactory.failure(notLoggedIn))
                return
            }
            val api = ServiceLocator.getWebServiceManager().articleApi
            val releaseDate = settings?.releaseDate
            // A draft never uses the schedule, even with a release date; a non-draft with no
            // settings or no date goes to the status call below.
            if (!isDraft && releaseDate != null) {
                val schedule = ArrayList(chapterGuids.map {
                    // Each chapter gets its own entry with the same date; followersOnly is sent as
                    // 1, otherwise 0.
                    ChapterReleaseScheduleModel(it, releaseDate, if (settings.followersOnly) 1 else 0)
                })
                api.publisherSetChapterReleaseScheduleList(PublisherSetChapterReleaseScheduleListRequest(token, schedule))
                    .enqueue(object : BaseCallback<Any>() {
                        override fun onSuccess(body: ResponseBody<Any>) = done(ResultFactory.success(Unit))

                        // The server's status code and description, plus any exception, become the
                        // caller's failure state.
                        override fun onFailure(body: ResponseBody<Any>, e: Throwable?) =
                            done(ResultFactory.failure(failure(body.status.code, body.status.description, e)))
                    })
                return
            }
            // All guids go in one request: status 1 for a draft, 2 otherwise.
            api.publisherChangeManyChapterStatus(PublisherChangeManyChapterStatusRequest(token, chapterGuids, if (isDraft) 1 else 2))
                .enqueue(object : BaseCallback<Void>() {
                    override fun onSuccess(body: ResponseBody<Void>) = done(ResultFactory.success(Unit))

                    override fun onFailure(body: ResponseBody<Void>, e: Throwable?) =
                        done(ResultFactory.failure(failure(body.status.code, body.status.description, e)))
                })
        }
    }

    private fun send(guids: List<String>, settings: PublishSettings?, isDraft: Boolean, done: (Result<State, Unit>) -> Unit) =
        sendAll(guids, settings, isDraft, State.NotLoggedIn, { c, d, t -> State.Failure(c, d, t) }, done)
}
