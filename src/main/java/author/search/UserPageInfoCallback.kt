package author.search

import app.userpage.UserPageInfo

/**
 * Answer of UserPublisherManager.getUserPageInfo; exactly one of the two fires.
 */
interface UserPageInfoCallback {
    fun onSuccess(userPageInfo: UserPageInfo?)

    fun onFailure(errorCode: Int, message: String?, throwable: Throwable?)
}
