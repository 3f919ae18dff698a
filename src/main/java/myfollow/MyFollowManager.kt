package myfollow

import app.access.ResultCallback
import app.follow.FollowEvent
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType
import follow.FollowListCallback
import followmodel.AuthorInfo
import followmodel.FollowedPublisher
import eventbus.EventBus

/**
 * The writers and publisher pages the user follows. The ids last loaded or changed here are kept,
 * so [isFollowing] answers without a call; every change goes to the server first and is then
 * posted as a [FollowEvent].
 */
class MyFollowManager(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService,
) {
    private val api: FollowAPI by lazy { webServiceManager.retrofit.create(FollowAPI::class.java) }

    /** Followed publisher ids (as text) and writer guids. */
    private val followedPublishers = HashSet<String>()
    private val followedAuthors = HashSet<String>()

    /** True when the user follows the publisher page [publisherId]. */
    fun isFollowing(publisherId: String): Boolean = synchronized(this) { publisherId in followedPublishers }

    /** Loads everything the user follows: writers first, then publisher pages. */
    fun loadFollows(callback: FollowListCallback) {
        api.userGetMyFollowList(UserGetMyFollowListRequest(userService.sessionToken))
            .enqueue(object : BaseCallback<UserGetMyFollowListData>() {
                override fun onSuccess(responseBody: ResponseBody<UserGetMyFollowListData>) {
                    val data = responseBody.data
                    val authors = data?.author_list.orEmpty().mapNotNull {
                        val guid = it.author_guid ?: return@mapNotNull null
                        AuthorInfo(guid, it.author_name, it.thumbnail_path, it.publisher_id)
                    }
                    val publishers = data?.publisher_list.orEmpty().mapNotNull {
                        val id = it.publisher_id ?: return@mapNotNull null
                        FollowedPublisher(it.publisher_name, id, it.thumbnail_path)
                    }
                    synchronized(this@MyFollowManager) {
                        followedAuthors.clear()
                        followedAuthors.addAll(authors.map { it.guid })
                        followedPublishers.clear()
                        followedPublishers.addAll(publishers.map { it.id.toString() })
                    }
                    callback.onSuccess(authors, publishers)
                }

                override fun onFailure(responseBody: ResponseBody<UserGetMyFollowListData>, cause: Throwable?) {
                    val status = responseBody.status
                    callback.onFailure(status.code, status.description ?: "", cause ?: IllegalStateException(status.description))
                }
            })
    }

    /** Follows [publisher]; with [notify] the user also hears of its new chapters. */
    fun follow(publisher: FollowedPublisher, notify: Boolean, callback: ResultCallback<in String>) {
        send(AuthorInfoType.PUBLISHER, publisher.id.toString(), follow = true, notify = notify, callback = callback)
    }

    fun unfollow(publisher: FollowedPublisher, callback: ResultCallback<in String>) {
        send(AuthorInfoType.PUBLISHER, publisher.id.toString(), follow = false, notify = false, callback = callback)
    }

    /** Stops following the writer or publisher page [id]; [notify] is sent as the follow's last setting. */
    fun removeFollow(type: AuthorInfoType, id: String, notify: Boolean, callback: ResultCallback<in String>) {
        send(type, id, follow = false, notify = notify, callback = callback)
    }

    private fun send(type: AuthorInfoType, id: String, follow: Boolean, notify: Boolean, callback: ResultCallback<in String>) {
        val request = UserFollowRequest(
            userService.sessionToken,
            if (type == AuthorInfoType.AUTHOR) "author" else "publisher",
            id,
            if (notify) 1 else 0,
        )
        val call = if (follow) api.userAddFollow(request) else api.userDeleteFollow(request)
        call.enqueue(object : BaseCallback<Any>() {
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                synchronized(this@MyFollowManager) {
                    val ids = if (type == AuthorInfoType.AUTHOR) followedAuthors else followedPublishers
                    if (follow) ids.add(id) else ids.remove(id)
                }
                EventBus.post(FollowEvent(type))
                callback.onSuccess(id)
            }

            override fun onFailure(responseBody: ResponseBody<Any>, cause: Throwable?) {
                callback.onFailure(responseBody.status.code, responseBody.status.description, cause)
            }
        })
    }
}
