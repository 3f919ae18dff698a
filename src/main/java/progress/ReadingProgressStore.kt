package progress

import app.access.ResultCallback
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSyncMyPurchaseData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSyncMyPurchaseRequest
import java.util.Collections
import java.util.Date

/**
 * The chapters the signed-in user has bought or unlocked, kept in memory and brought up to date
 * from the server with My.userSyncMyPurchase.
 */
class ReadingProgressStore(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService,
) {

    private val unlockedChapters: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val scheduleDates: MutableMap<String, Date> = Collections.synchronizedMap(HashMap())

    /** The purchase version last received; null until the first sync. */
    @Volatile
    private var version: String? = null

    /**
     * Asks the server for the purchases changed since the last version. When it reports an update,
     * its list replaces the stored one. callback gets whether anything changed; with no session
     * it fails with code -1 and nothing is sent.
     */
    fun syncProgress(callback: ResultCallback<Boolean>) {
        val token = userService.sessionToken
        if (token == null) {
            callback.onFailure(-1, "no session", null)
            return
        }
        webServiceManager.myApi.userSyncMyPurchase(UserSyncMyPurchaseRequest(token, version))
            .enqueue(object : BaseCallback<UserSyncMyPurchaseData>() {
                override fun onSuccess(responseBody: ResponseBody<UserSyncMyPurchaseData>) {
                    val data = responseBody.data
                    val updated = data != null && data.is_update == 1
                    if (updated) {
                        synchronized(unlockedChapters) {
                            unlockedChapters.clear()
                            unlockedChapters.addAll(data!!.chapter_guid_list.orEmpty())
                        }
                        version = data!!.version
                    }
                    callback.onSuccess(updated)
                }

                override fun onFailure(responseBody: ResponseBody<UserSyncMyPurchaseData>, cause: Throwable?) {
                    val status = responseBody.status
                    callback.onFailure(status.code, status.description, cause)
                }
            })
    }

    /** Forgets the chapter, so it counts as locked until the next sync brings it back. */
    fun removeProgress(chapterGuid: String) {
        unlockedChapters.remove(chapterGuid)
    }

    fun hasProgress(chapterGuid: String?): Boolean =
        chapterGuid != null && unlockedChapters.contains(chapterGuid)

    fun isChapterPurchased(chapterGuid: String?): Boolean = hasProgress(chapterGuid)

    fun isUnlocked(chapterGuid: String?): Boolean = hasProgress(chapterGuid)

    /** A bought or unlocked chapter counts as owned. */
    fun isOwned(chapterGuid: String?): Boolean = hasProgress(chapterGuid)

    /** The buy button is hidden for a chapter the user already has. */
    fun isPurchaseHidden(chapterGuid: String?): Boolean = hasProgress(chapterGuid)

    /** When the chapter's scheduled release opens it; null when none is known. */
    fun getScheduleDate(chapterGuid: String?): Date? = chapterGuid?.let { scheduleDates[it] }

    /** Keeps the scheduled release date of a chapter the server reported. */
    fun setScheduleDate(chapterGuid: String, date: Date?) {
        if (date == null) scheduleDates.remove(chapterGuid) else scheduleDates[chapterGuid] = date
    }

    /** Empties the store, as when the user signs out. */
    fun clear() {
        unlockedChapters.clear()
        version = null
    }
}
