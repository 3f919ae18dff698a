/*
 * Receives the outcome of a publisher-side comment load as one of three calls. onSuccess gets the
 * comment rows, a count and a non-null publisher load-more key. onFailure gets an error code, a
 * message and an optional throwable. onServerMaintenance gets an optional message.
 */
package comment.paragraph.api

import com.dorvoza.readawrite.dataaccess.webservice.commentapi.PublisherGetPublisherArticleCommentLoadMoreKeyData
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.UserGetUserCommentCommentData

interface PublisherCommentCallback {
    fun onSuccess(list: List<UserGetUserCommentCommentData>, count: Int, loadMoreKey: PublisherGetPublisherArticleCommentLoadMoreKeyData)
    fun onFailure(errorCode: Int, errorMessage: String, throwable: Throwable?)
    fun onServerMaintenance(message: String?)
}
