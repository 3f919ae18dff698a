/*
 * Wraps one web call: the session token and the publisher id go to getUserPageInfo, and the
 * enqueued reply is turned into ObjectCallback results. A successful reply without publisher_info
 * is reported as a parse failure. Failed calls are split into server maintenance and ordinary
 * failures, each with the best message found.
 */
package publisher

import app.access.ObjectCallback
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetUserPageInfoData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetUserPageInfoRequest
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo

/**
 * Publisher pages from the web API.
 */
class PublisherManager(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService
) {

    /**
     * The page of the publisher publisherId; a reply without a page is a failure.
     */
    fun getPublisherInfo(publisherId: Int, callback: ObjectCallback<PublisherInfo>) {
        // The id is sent as decimal text, e.g. 42 becomes "42".
        val request = GetUserPageInfoRequest(userService.sessionToken, publisherId.toString())
        webServiceManager.myApi.getUserPageInfo(request)
            .enqueue(object : BaseCallback<GetUserPageInfoData>() {
                override fun onSuccess(responseBody: ResponseBody<GetUserPageInfoData>) {
                    val info = responseBody.data?.publisher_info
                    if (info == null) {
                        // A parse-failure code lets callers treat an empty reply like a malformed
                        // one.
                        callback.onFailure(Status.PARSE_FAILURE_STATUS_CODE, "no publisher info", null)
                    } else {
                        callback.onSuccess(info)
                    }
                }

                override fun onFailure(responseBody: ResponseBody<GetUserPageInfoData>, cause: Throwable?) {
                    val status = responseBody.status
                    // A reply with no status is counted as a connection failure.
                    val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
                    if (code == Status.SERVER_MAINTENANCE_STATUS_CODE) {
                        // Maintenance goes to its own callback, with the status message, else its
                        // description, else empty text.
                        callback.onServerMaintenance(status?.message ?: status?.description ?: "")
                    } else {
                        // Other failures carry the status message, else its description, else the
                        // cause's message.
                        callback.onFailure(code, status?.message ?: status?.description ?: cause?.message, cause)
                    }
                }
            })
    }
}
