/*
 * Wraps two callback-based manager calls as suspend functions and resumes each with a Result whose
 * failure type comes first in the type arguments. Each coroutine stays suspended until the manager
 * calls back, and resuming it a second time would throw.
 */
package author.search

import app.access.Result
import app.access.failure
import app.access.success
import app.userpage.UserPageInfo
import author.search.SearchAuthorsResult.SearchAuthorsEmpty
import author.search.SearchAuthorsResult.SearchAuthorsFail
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun fetchUserPageInfo(userPublisherManager: UserPublisherManager, userId : Int, ) : Result<String?, UserPageInfo> = suspendCoroutine { continuation ->
    userPublisherManager.getUserPageInfo(userId, object : UserPageInfoCallback {
        override fun onSuccess(userPageInfo: UserPageInfo?) {
            if(userPageInfo != null) {
                continuation.resume(success(userPageInfo))
            } else {
                // A success that carries no page info still resumes as a failure with a fixed
                // message.
                continuation.resume(failure("userPageInfo is null"))
            }
        }

        override fun onFailure(errorCode: Int, message: String?, throwable: Throwable?) {
            // Only the message is kept, and it may be null, while errorCode and throwable are
            // dropped.
            continuation.resume(failure(message))
        }
    })

}


suspend fun searchAuthors(userPublisherManager: UserPublisherManager) = suspendCoroutine<Result<SearchAuthorsResult, List<AuthorList>>> { continuation ->
    userPublisherManager.search(object : SearchAuthorsCallback {
        override fun onSuccess(authors: List<AuthorList>) {
            continuation.resume(success(authors))
        }

        override fun onFail(message: String) {
            continuation.resume(failure(SearchAuthorsFail(message)))
        }

        // An empty search is its own failure kind, separate from an error.
        override fun onEmpty() {
            continuation.resume(failure(SearchAuthorsEmpty))
        }
    })
}
