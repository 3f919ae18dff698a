/*
 * Turns the callback-based publisher lookup into a suspend function. The coroutine waits until one
 * of the three callback methods resumes it, and each outcome becomes a Result holding either the
 * info or a failure message.
 */
package publisher

import app.access.ObjectCallback
import app.access.Result
import app.access.ResultFactory
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The page of the publisher publisherId, or the message of why it could not be loaded.
 */
suspend fun fetchUserPageInfo(publisherManager: PublisherManager, publisherId: Int): Result<String, PublisherInfo> =
    suspendCoroutine { continuation ->
        publisherManager.getPublisherInfo(publisherId, object : ObjectCallback<PublisherInfo> {
            override fun onSuccess(data: PublisherInfo) {
                continuation.resume(ResultFactory.success(data))
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                // A null message is replaced by the code, so code 500 with no message gives "error
                // 500".
                continuation.resume(ResultFactory.failure(message ?: "error $code"))
            }

            override fun onServerMaintenance(message: String?) {
                // Server maintenance is also reported as a failure, and a null message gives an
                // empty failure text.
                continuation.resume(ResultFactory.failure(message.orEmpty()))
            }
        })
    }
