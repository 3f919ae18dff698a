package follow

import followmodel.AuthorInfo
import followmodel.FollowedPublisher

/**
 * Answer to loading what the user follows: the authors and the publishers, or the failure.
 */
interface FollowListCallback {
    fun onSuccess(authors: List<AuthorInfo>, publishers: List<FollowedPublisher>)

    fun onFailure(code: Int, failureDescription: String, throwable: Throwable)
}
