/*
 * Has the same three outcomes as PublisherCommentCallback, but onSuccess gets a nullable
 * UserGetUserCommentLoadMoreKeyData, so implementations must handle a missing key.
 */
package comment.paragraph.api

import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserGetUserCommentCommentData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserGetUserCommentLoadMoreKeyData

interface UserCommentCallback {
    fun onSuccess(list: List<UserGetUserCommentCommentData>, count: Int, loadMoreKey: UserGetUserCommentLoadMoreKeyData?)
    fun onFailure(errorCode: Int, errorMessage: String, throwable: Throwable?)
    fun onServerMaintenance(message: String?)
}
