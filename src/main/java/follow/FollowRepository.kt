package follow

import app.access.ResultCallback
import author.FollowRequest
import followmodel.FollowedPublisher
import myfollow.MyFollowManager

/**
 * Following publisher pages, as the publisher page asks for it: by the page's numeric id. Goes
 * through [MyFollowManager], so the follow list and its screens see the change.
 */
class FollowRepository(private val myFollowManager: MyFollowManager) {

    /** True when the user follows the publisher page [publisherId] (its id as text). */
    fun isFollowing(publisherId: String): Boolean = myFollowManager.isFollowing(publisherId)

    /** Follows the page; with [notify] the user also hears of its new works. */
    fun follow(request: FollowRequest, notify: Boolean, callback: ResultCallback<String>) {
        myFollowManager.follow(toPublisher(request), notify, callback)
    }

    fun unfollow(request: FollowRequest, callback: ResultCallback<String>) {
        myFollowManager.unfollow(toPublisher(request), callback)
    }

    private fun toPublisher(request: FollowRequest) = FollowedPublisher(request.publisherName, request.publisherId, null)
}
