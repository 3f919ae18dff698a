@file:JvmName("PublisherPageCalls")

package publisher

import app.access.ResultCallback
import app.webservice.WebServiceManager
import article.ContentDataCallback
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetUserPageInfoData
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The My API methods of a publisher's own page: its introduction's text, and saving what the
 * publisher edits (name, page id, introduction).
 */
interface PublisherPageAPI {
    @POST("index.php?api=My&method=userGetPublisherIntro")
    fun userGetPublisherIntro(@Body request: GetPublisherIntroRequest): Call<ResponseBody<PublisherIntroData>>

    @POST("index.php?api=My&method=userEditPublisherPage")
    fun userEditPublisherPage(@Body request: EditPublisherPageRequest): Call<ResponseBody<GetUserPageInfoData>>
}

/** Asks for the introduction [intro_content_id] of a publisher page. */
class GetPublisherIntroRequest(val token: String?, val intro_content_id: String?) : BaseRequest()

/** Reply of My.userGetPublisherIntro: the introduction as HTML. */
class PublisherIntroData(val content: String? = null)

/**
 * Saves the signed-in publisher's page: its [publisher_name], its page id ([subdomain]) and, when
 * given, its introduction [intro].
 */
class EditPublisherPageRequest(
    val token: String?,
    val publisher_name: String,
    val subdomain: String,
    val intro: String?,
) : BaseRequest()

private fun api(webServiceManager: WebServiceManager): PublisherPageAPI =
    webServiceManager.retrofit.create(PublisherPageAPI::class.java)

/**
 * Loads the introduction [introContentId]; a failed call answers with its status code (an HTTP
 * code such as 404 when there is no introduction).
 */
fun loadPublisherIntro(
    webServiceManager: WebServiceManager,
    userService: UserService,
    introContentId: String?,
    callback: ContentDataCallback
) {
    api(webServiceManager).userGetPublisherIntro(GetPublisherIntroRequest(userService.sessionToken, introContentId))
        .enqueue(object : BaseCallback<PublisherIntroData>() {
            override fun onSuccess(responseBody: ResponseBody<PublisherIntroData>) {
                callback.onContentLoaded(responseBody.data?.content.orEmpty())
            }

            override fun onFailure(responseBody: ResponseBody<PublisherIntroData>, cause: Throwable?) {
                val status = responseBody.status
                val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
                val description = status?.description ?: status?.message ?: cause?.message ?: ""
                callback.onFailure(code, description, cause ?: IllegalStateException(description))
            }
        })
}

/**
 * Saves the signed-in publisher's page and answers with the page as the server now holds it.
 */
fun savePublisherPage(
    webServiceManager: WebServiceManager,
    userService: UserService,
    name: String,
    pageId: String,
    intro: String?,
    callback: ResultCallback<PublisherInfo>
) {
    api(webServiceManager).userEditPublisherPage(EditPublisherPageRequest(userService.sessionToken, name, pageId, intro))
        .enqueue(object : BaseCallback<GetUserPageInfoData>() {
            override fun onSuccess(responseBody: ResponseBody<GetUserPageInfoData>) {
                val info = responseBody.data?.publisher_info
                if (info == null) {
                    callback.onFailure(Status.PARSE_FAILURE_STATUS_CODE, "no publisher info", null)
                } else {
                    callback.onSuccess(info)
                }
            }

            override fun onFailure(responseBody: ResponseBody<GetUserPageInfoData>, cause: Throwable?) {
                val status = responseBody.status
                callback.onFailure(
                    status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE,
                    status?.message ?: status?.description ?: cause?.message,
                    cause
                )
            }
        })
}
