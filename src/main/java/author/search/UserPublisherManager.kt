/*
 * Makes two asynchronous web calls, each carrying the session token from userService. Their
 * BaseCallback results are translated into the app's own callback interfaces. fetchAuthors maps
 * the returned author list to AuthorList models and sorts the outcome into success, empty or
 * failure. getUserPageInfo wraps the returned publisher info in UserPageInfo and passes the status
 * code and message on failure. search is only another name for fetchAuthors.
 */
package author.search

import app.userpage.UserPageInfo
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherSearchAuthorData
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.PublisherSearchAuthorRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetUserPageInfoData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetUserPageInfoRequest

/**
 * The signed-in publisher's pen names and the publisher pages of users, from the web API.
 */
class UserPublisherManager(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService
) {

    /**
     * Every pen name of the signed-in publisher. No pen names answer onEmpty, not onSuccess.
     */
    fun fetchAuthors(callback: SearchAuthorsCallback) {
        // A missing session token is sent as an empty string, not null.
        val request = PublisherSearchAuthorRequest(userService.sessionToken.orEmpty())
        webServiceManager.authorApi.publisherSearchAuthor(request)
            .enqueue(object : BaseCallback<PublisherSearchAuthorData>() {
                override fun onSuccess(responseBody: ResponseBody<PublisherSearchAuthorData>) {
                    // Missing data or a missing list counts as no authors; for example a null
                    // author_list becomes an empty list and ends in onEmpty.
                    val authors = responseBody.data?.author_list.orEmpty().map { AuthorList.from(it) }
                    // onSuccess receives a mutable copy of the mapped list.
                    if (authors.isEmpty()) callback.onEmpty() else callback.onSuccess(authors.toMutableList())
                }

                override fun onFailure(responseBody: ResponseBody<PublisherSearchAuthorData>, cause: Throwable?) {
                    // The server's not-found answer means the publisher has no pen names yet.
                    if (responseBody.status?.code == NOT_FOUND) {
                        callback.onEmpty()
                    } else {
                        // The text falls back from the server's message to the exception's message
                        // to an empty string, so onFail always gets text.
                        callback.onFail(responseBody.status?.message ?: cause?.message ?: "")
                    }
                }
            })
    }

    /**
     * The search of the author list: all pen names of the signed-in publisher.
     */
    fun search(callback: SearchAuthorsCallback) = fetchAuthors(callback)

    fun getUserPageInfo(userId: Int, callback: UserPageInfoCallback) {
        // Here the token is passed on unchanged, unlike in fetchAuthors, and the user id is sent
        // as text.
        val request = GetUserPageInfoRequest(userService.sessionToken, userId.toString())
        webServiceManager.myApi.getUserPageInfo(request)
            .enqueue(object : BaseCallback<GetUserPageInfoData>() {
                override fun onSuccess(responseBody: ResponseBody<GetUserPageInfoData>) {
                    // A success without publisher_info reports onSuccess(null), not a failure, so
                    // callers must handle null.
                    callback.onSuccess(responseBody.data?.publisher_info?.let { UserPageInfo(it) })
                }

                override fun onFailure(responseBody: ResponseBody<GetUserPageInfoData>, cause: Throwable?) {
                    val status = responseBody.status
                    // When the response carries no status, the code passed on is the
                    // connection-failure code and the message is null.
                    callback.onFailure(status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE, status?.message, cause)
                }
            })
    }

    private companion object {
        /**
         * The status code checked in fetchAuthors' failure branch.
         */
        const val NOT_FOUND = 10
    }
}
