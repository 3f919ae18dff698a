package myfollow

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The My API methods for following writers and publisher pages: the list the user follows, and
 * following or no longer following one.
 */
interface FollowAPI {
    @POST("index.php?api=My&method=userGetMyFollowList")
    fun userGetMyFollowList(@Body request: UserGetMyFollowListRequest): Call<ResponseBody<UserGetMyFollowListData>>

    @POST("index.php?api=My&method=userAddFollow")
    fun userAddFollow(@Body request: UserFollowRequest): Call<ResponseBody<Any>>

    @POST("index.php?api=My&method=userDeleteFollow")
    fun userDeleteFollow(@Body request: UserFollowRequest): Call<ResponseBody<Any>>
}

/** Asks for everything the user follows. */
class UserGetMyFollowListRequest(val token: String?) : BaseRequest()

/**
 * Follows or stops following one writer ([follow_type] "author", [follow_id] its guid) or
 * publisher page ("publisher", its numeric id). [is_notify] asks for news of new chapters.
 */
class UserFollowRequest(
    val token: String?,
    val follow_type: String,
    val follow_id: String,
    val is_notify: Int = 0,
) : BaseRequest()

/** Reply of My.userGetMyFollowList. */
class UserGetMyFollowListData(
    val author_list: List<FollowAuthorData>? = null,
    val publisher_list: List<FollowPublisherData>? = null,
)

/** A followed writer: guid, pen name, picture and the publisher page they own, if any. */
class FollowAuthorData(
    val author_guid: String? = null,
    val author_name: String? = null,
    val thumbnail_path: String? = null,
    val publisher_id: Int? = null,
)

/** A followed publisher page. */
class FollowPublisherData(
    val publisher_id: Int? = null,
    val publisher_name: String? = null,
    val thumbnail_path: String? = null,
)
