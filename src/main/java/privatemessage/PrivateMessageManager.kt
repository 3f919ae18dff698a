package privatemessage

import app.access.ObjectCallback
import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.PrivateMessageAPI
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserSearchBlockListMethod
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserSearchBlocklistData
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserUnblockAudienceMethod
import eventbus.EventBus

/**
 * The user's private messages, as far as the app needs them: the count of unread conversations,
 * which the home badge shows, and the users blocked from sending messages.
 */
class PrivateMessageManager {

    @Volatile
    private var unreadCount: Int = 0

    private val api: PrivateMessageAPI by lazy {
        ServiceLocator.getWebServiceManager().retrofit.create(PrivateMessageAPI::class.java)
    }

    fun getUnreadCount(): Int = unreadCount

    /**
     * Records a new unread count and posts [PrivateMessageUpdateEvent] when it changed.
     */
    fun setUnreadCount(count: Int) {
        val changed = count != unreadCount
        unreadCount = count
        if (changed) EventBus.post(PrivateMessageUpdateEvent(count))
    }

    /**
     * Signing out forgets the count.
     */
    fun clear() = setUnreadCount(0)

    private fun token(): String? = ServiceLocator.getUserService().sessionToken

    /**
     * One page (from 1) of the users blocked from messaging, with the count of all of them; a page
     * with nobody on it completes the list.
     */
    fun getBlockList(page: Int, callback: PmBlockListCallback) {
        api.userSearchBlocklist(UserSearchBlockListMethod(token(), page, PAGE_SIZE))
            .enqueue(object : BaseCallback<UserSearchBlocklistData>() {
                override fun onSuccess(responseBody: ResponseBody<UserSearchBlocklistData>) {
                    val data = responseBody.data
                    if (data?.sender_blocklist.isNullOrEmpty()) callback.onComplete()
                    else callback.onSuccess(data, data?.total_count ?: 0)
                }

                override fun onFailure(responseBody: ResponseBody<UserSearchBlocklistData>, cause: Throwable?) {
                    val status = responseBody.status
                    val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
                    if (code == Status.SERVER_MAINTENANCE_STATUS_CODE) callback.onServerMaintenance(status?.message.orEmpty())
                    else callback.onFailure(code, status?.message ?: cause?.message, cause)
                }
            })
    }

    /**
     * Lets the user with this id send messages again.
     */
    fun unblockUser(userId: Int, callback: ObjectCallback<Any?>) {
        api.userUnblockAudience(UserUnblockAudienceMethod(token(), userId.toString()))
            .enqueue(object : BaseCallback<Any>() {
                override fun onSuccess(responseBody: ResponseBody<Any>) {
                    callback.onSuccess(responseBody.data)
                }

                override fun onFailure(responseBody: ResponseBody<Any>, cause: Throwable?) {
                    val status = responseBody.status
                    val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
                    if (code == Status.SERVER_MAINTENANCE_STATUS_CODE) callback.onServerMaintenance(status?.message.orEmpty())
                    else callback.onFailure(code, status?.message ?: cause?.message, cause)
                }
            })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
