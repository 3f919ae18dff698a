package privatemessage

import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.block.UserSearchBlocklistData

/**
 * Answer of one page of the private-message block list. onComplete means there are no more
 * pages.
 */
interface PmBlockListCallback {
    fun onSuccess(listUser: UserSearchBlocklistData?, userCount: Int)

    fun onComplete()

    fun onFailure(code: Int, message: String?, throwable: Throwable?)

    fun onServerMaintenance(message: String)
}
