/*
 * Wraps the two shortcut-list calls of ArticleAPI in one pattern: read the token, fail with the
 * caller's notLoggedIn when there is none, enqueue the call, and map the callback to a Result
 * typed by the caller's state. The two can be chained, since fetch yields the list type that send
 * takes.
 */
package tasks

import app.access.Result
import app.access.ResultFactory
import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.ShortcutDescription
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleAPI
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.ArticleShortcutList
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody

/** Reads and writes an article's shortcut list for the shortcut tasks. */
internal object ShortcutRequests {

    fun <S> fetch(api: ArticleAPI, obriZa: String, notLoggedIn: S, failure: (Int, String, Throwable?) -> S,
                  done: (Result<S, List<ShortcutDescription>>) -> Unit) {
        val token = ServiceLocator.getToken()
        if (token == null) {
            done(ResultFactory.failure(notLoggedIn))
            return
        }
        // The read uses the same request type as the write, with null where the list goes.
        api.publisherGetArticleShortcutList(ArticleShortcutList.Request(token, obriZa, null))
            .enqueue(object : BaseCallback<ArticleShortcutList.Data>() {
                override fun onSuccess(body: ResponseBody<ArticleShortcutList.Data>) {
                    // A success without data, or without a list, counts as an empty list rather
                    // than a failure.
                    done(ResultFactory.success(body.data?.shortcut_list ?: emptyList()))
                }

                override fun onFailure(body: ResponseBody<ArticleShortcutList.Data>, e: Throwable?) {
                    done(ResultFactory.failure(failure(body.status.code, body.status.description, e)))
                }
            })
    }

    /**
     * On success the value is the list passed in, not anything read back from the server, so
     * callers get exactly what they sent.
     */
    fun <S> send(api: ArticleAPI, obriZa: String, list: List<ShortcutDescription>, notLoggedIn: S,
                 failure: (Int, String, Throwable?) -> S, done: (Result<S, List<ShortcutDescription>>) -> Unit) {
        val token = ServiceLocator.getToken()
        if (token == null) {
            done(ResultFactory.failure(notLoggedIn))
            return
        }
        api.publisherEditArticleShortcutList(ArticleShortcutList.Request(token, obriZa, list))
            .enqueue(object : BaseCallback<Any>() {
                override fun onSuccess(body: ResponseBody<Any>) {
                    done(ResultFactory.success(list))
                }

                override fun onFailure(body: ResponseBody<Any>, e: Throwable?) {
                    done(ResultFactory.failure(failure(body.status.code, body.status.description, e)))
                }
            })
    }
}
