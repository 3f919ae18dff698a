package follow

import followmodel.AuthorInfo
import followmodel.PublisherInfo2

/**
 * Answer to loading what the user follows: the authors and the publishers, or the failure.
 */
interface FollowListCallback {
    fun onSuccess(authors: List<AuthorInfo>, publishers: List<PublisherInfo2>)

    fun onFailure(code: Int, failureDescription: String, throwable: Throwable)
}
