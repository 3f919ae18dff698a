package datasource

import app.access.Result
import app.access.ResultFactory
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedAPI
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.UserGetNewsFeedRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calls the news feed API off the main thread.
 */
class NewsFeedDataSource(private val api: NewsFeedAPI) {

    /**
     * The check id of the server's current feed set. A failed call, or a server with no set,
     * gives the end check id, so nothing is fetched.
     */
    suspend fun check(): String = withContext(Dispatchers.IO) {
        val endCheckId = NewsFeedConstants.instance().endCheckId()
        try {
            val body = api.userCheckNewsFeed(BaseRequest()).execute().body()
            if (body?.status?.code == Status.SUCCESS_CODE) {
                body.data?.check_id?.takeIf { it.isNotEmpty() } ?: endCheckId
            } else {
                endCheckId
            }
        } catch (e: Exception) {
            endCheckId
        }
    }

    /**
     * The items of the feed set checkId names, or the reason the call failed.
     */
    suspend fun fetch(checkId: String): Result<String, List<NewsFeedDataModel>> = withContext(Dispatchers.IO) {
        try {
            val response = api.userGetNewsFeed(UserGetNewsFeedRequest(checkId)).execute()
            val body = response.body()
            when {
                body == null -> ResultFactory.failure<String, List<NewsFeedDataModel>>("HTTP ${response.code()}")
                body.status?.code != Status.SUCCESS_CODE ->
                    ResultFactory.failure(body.status?.description ?: "status ${body.status?.code}")
                else -> ResultFactory.success(body.data.orEmpty())
            }
        } catch (e: Exception) {
            ResultFactory.failure(e.message ?: e.javaClass.simpleName)
        }
    }
}
