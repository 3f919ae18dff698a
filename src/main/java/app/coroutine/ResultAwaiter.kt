/*
 * Suspends until the request's callback fires and returns the outcome as a Result. A null success
 * becomes false, and a failure carries the status code and message but drops the throwable.
 */
package app.coroutine

import app.access.Result
import app.access.ResultCallback
import app.access.ResultFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun CommentRequest.awaitCallbackResult(): Result<Pair<Int, String?>, Boolean> {
    return suspendCoroutine { cont ->
        execute(object: ResultCallback<Boolean?> {
            override fun onSuccess(data: Boolean?) {
                cont.resume(ResultFactory.success(data ?: false))
            }

            override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {
                cont.resume(ResultFactory.failure(statusCode to message))
            }

        })
    }
}
