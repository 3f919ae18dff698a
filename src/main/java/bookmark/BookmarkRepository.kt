/*
 * Keeps a per-user in-memory map of bookmarked chapters, keyed by chapter GUID and filled from the
 * local database, and passes add, remove and search requests to the web API. Every add or remove,
 * whether it succeeds or fails, triggers a sync. The sync asks the server for changes since the
 * stored version, swaps the map at once and then writes the matching database changes on a
 * background task. isBookmarked answers only from the map, so it reflects the last load or sync.
 */
package bookmark

import app.access.ResultCallback
import app.articlelist.BookmarkChangeEvent
import app.articlelist.SelectionTarget
import app.bus.EventDispatcher
import database.DatabaseHelper
import app.webservice.WebServiceManager
import app.event.AppStartupHelper
import app.event.CrashReporter
import app.model.ChapterBookmark
import retrofit2.Call
import app.sync.SyncEvent
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.users.LoginState
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.localdb.MyBookmarkDBRecord
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.MultipleRequestCallBack
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.BookmarkChapterData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserAddBookmarkRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserDeleteBookmarkRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSearchBookmarkData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSearchBookmarkRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSyncMyBookmarkData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSyncMyBookmarkRequest
import java.sql.SQLException

class BookmarkRepository(
    private val webServiceManager: WebServiceManager,
    val localDBManager: DatabaseHelper,
    private val userBE: UserService
) : BookmarkService {
    /**
     * Replaced as a whole, not changed in place, by resetCache and by a successful sync that
     * reports changes; the sync also uses it to decide between update, insert and delete.
     */
    var chapterMap = HashMap<String, ChapterBookmark>()
    private fun resetCache() {
        chapterMap = HashMap()
    }

    /**
     * Does nothing when there is no user. On SQLException it logs the error and keeps whatever
     * entries were already added, so the cache can end up partly filled.
     */
    private fun loadCache() {
        val user = userBE.getUser() ?: return
        try {
            val dbRecords = localDBManager.getMyBookmarkDao().queryForEq("username", user.getUsername())
            for (dbRecord in dbRecords) {
                val bookmark = ChapterBookmark(dbRecord)
                chapterMap[dbRecord.getChapterGuid()] = bookmark
            }
        } catch (e: SQLException) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Sync runs before the caller's callback in both branches, so a sync is started even when the
     * add fails. The change event goes out only on success, after the callback.
     */
    override fun addBookmark(chapterGuid: String?, callback: ResultCallback<Any>) {
        val api = webServiceManager.getApi()
        val request = UserAddBookmarkRequest(userBE.getSessionToken(), chapterGuid)
        val call = api.userAddBookmark(request)
        call.enqueue(object : BaseCallback<Any>() {
            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                sync(null)
                callback.onFailure(responseBody.getStatus().getCode(), responseBody.getStatus().getDescription(), e)
            }

            override fun onSuccess(responseBody: ResponseBody<Any>) {
                sync(null)
                val status = responseBody.getStatus()
                callback.onSuccess(status.getDescription())
                EventDispatcher.post(BookmarkChangeEvent(true, null))
            }
        })
    }

    /**
     * A one-element list is sent in the single-GUID field. Any other size, including an empty
     * list, is sent in the list field.
     */
    override fun removeBookmarks(chapterGuidList: List<String>, callback: ResultCallback<Any>) {
        val request: UserDeleteBookmarkRequest
        request = if (chapterGuidList.size == 1) {
            UserDeleteBookmarkRequest(
                userBE.getSessionToken(), chapterGuidList[0],
                null
            )
        } else {
            UserDeleteBookmarkRequest(
                userBE.getSessionToken(), null, chapterGuidList.map { it }
            )
        }
        val call = webServiceManager.getApi().userDeleteBookmark(request)
        call.enqueue(object : BaseCallback<Any>() {
            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                sync(null)
                callback.onFailure(responseBody.getStatus().getCode(), responseBody.getStatus().getDescription(), e)
            }

            // The posted event carries the same GUIDs the caller passed in, not a list returned by
            // the server.
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                sync(null)
                val status = responseBody.getStatus()
                callback.onSuccess(status.getDescription())
                EventDispatcher.post(
                    BookmarkChangeEvent(false, SelectionTarget.ChapterGuidList(chapterGuidList.filterIsInstance<String>()))
                )
            }
        })
    }

    /**
     * Asks for pages of 30 entries, and pageNum is passed through unchanged. Results bypass the
     * local cache and go straight to the caller through SearchCallback.
     */
    override fun searchBookmarks(species: ArticleSpecies, pageNum: Int, callback: BookmarkSearchCallback) {
        val api = webServiceManager.getApi()
        val request = UserSearchBookmarkRequest(userBE.getSessionToken(), species.getNameArticle(), 30, pageNum)
        val call = api.userSearchBookmark(request)
        call.enqueue(SearchCallback(callback))
    }

    /**
     * No network call; the answer may be stale until the next sync finishes.
     */
    override fun isBookmarked(chapterGuid: String?): Boolean {
        return chapterMap.containsKey(chapterGuid)
    }

    /**
     * The reset must come first, so that entries deleted from the database do not survive. With no
     * user logged in, the cache ends empty.
     */
    fun reload() {
        resetCache()
        loadCache()
    }

    class SearchCallback(private val callback: BookmarkSearchCallback) : BaseCallback<UserSearchBookmarkData>() {
        override fun onFailure(responseBody: ResponseBody<UserSearchBookmarkData>, e: Throwable?) {
            val status = responseBody.getStatus()
            callback.onFailure(status.getCode(), status.getDescription(), e)
        }

        /**
         * Copies the chapter list only when the count is positive; otherwise it reports 0 with an
         * empty list, so the caller never gets a null list.
         */
        override fun onSuccess(responseBody: ResponseBody<UserSearchBookmarkData>) {
            val data = responseBody.getData()
            val list = ArrayList<BookmarkChapterData>()
            if (data.getCount() > 0) {
                for (chapter in data.getChapterList()) {
                    list.add(chapter)
                }
                callback.onSuccess(data.getCount(), list)
            } else {
                callback.onSuccess(0, list)
            }
        }
    }

    /**
     * Returns quietly, without calling the callback, when the user is not logged in. The request
     * sends the last stored bookmark version, so the server can report whether anything changed
     * since then.
     */
    fun sync(callback: ResultCallback<Boolean>?) {
        val user = userBE.getUser()
        val status = userBE.getUserStatus()
        if (status !== LoginState.LOGGED_IN) {
            return
        }
        // sync with server
        val request = UserSyncMyBookmarkRequest(
            userBE.getSessionToken(), user?.getSyncMyBookmarkVersion()
        )
        val call = webServiceManager.getApi().userSyncMyBookmark(request)
        call.enqueue(createSyncCallback(callback))
    }

    /**
     * Builds the same call that sync enqueues, but does not start it. It returns null when the
     * user is not logged in. Pair it with createSyncCallback to handle the result.
     */
    fun buildSyncRequest(): Call<*>? {
        if (userBE.getUserStatus() !== LoginState.LOGGED_IN) {
            return null
        }
        val user = userBE.getUser()
        return webServiceManager.getApi().userSyncMyBookmark(
            UserSyncMyBookmarkRequest(
                userBE.getSessionToken(), user?.getSyncMyBookmarkVersion()
            )
        )
    }

    /**
     * The user is read once, when the callback is created, and later used for the usernames of the
     * records and to store the new version.
     */
    fun createSyncCallback(callback: ResultCallback<Boolean>?): MultipleRequestCallBack<UserSyncMyBookmarkData> {
        val user = userBE.getUser()
        return object : MultipleRequestCallBack<UserSyncMyBookmarkData>() {
            override fun onFailure(responseBody: ResponseBody<UserSyncMyBookmarkData>, e: Throwable?) {
                if (callback != null) {
                    val status = responseBody.getStatus()
                    callback.onFailure(status.getCode(), status.getDescription(), e)
                }
            }

            override fun onSuccess(responseBody: ResponseBody<UserSyncMyBookmarkData>) {
                val syncData = responseBody.getData()
                // A zero update flag means nothing changed, so the cache and database are left
                // alone and the callback gets false.
                if (syncData.getUpdate() != 0) {
                    EventDispatcher.post(SyncEvent(true))
                    // Example: the cache holds {A, B} and the server returns {B, C}. B is queued
                    // for update, C for insert and A for delete, and the cache becomes {B, C}.
                    // When there is no username, no records are made, but the cache is still
                    // rebuilt.
                    val newCache = HashMap<String, ChapterBookmark>()
                    val updateList = ArrayList<MyBookmarkDBRecord>()
                    val insertList = ArrayList<MyBookmarkDBRecord>()
                    val chapterList = syncData.getChapter_list()
                    if (chapterList != null) {
                        for (data in chapterList) {
                            val bookmark = ChapterBookmark(data)
                            val record = createRecord(user?.getUsername(), bookmark)
                            if (chapterMap.containsKey(data.getChapterGuid())) {
                                if (record != null) {
                                    updateList.add(record)
                                }
                            } else {
                                if (record != null) {
                                    insertList.add(record)
                                }
                            }
                            newCache[bookmark.getChapterGuid()] = bookmark
                        }
                    }
                    val deleteList = ArrayList<MyBookmarkDBRecord>()
                    for (bookmark in chapterMap.values) {
                        if (!newCache.containsKey(bookmark.getChapterGuid())) {
                            val dbRecord = createRecord(user?.getUsername(), bookmark)
                            if (dbRecord != null) {
                                deleteList.add(dbRecord)
                            }
                        }
                    }
                    // The swap happens before the database writes, so isBookmarked shows the new
                    // state while the writes are still pending.
                    chapterMap = newCache
                    val version = syncData.getVersion()

                    // Runs the database work off the calling thread. The lists and version are
                    // captured locally, so later changes to chapterMap do not affect this batch.
                    AppStartupHelper.runAsync(Runnable {
                        try {
                            val dao = localDBManager.getMyBookmarkDao()
                            // All three steps run inside one batch call; the lambda must return a
                            // value, hence the trailing null.
                            dao.callBatchTasks {
                                // update first
                                for (record in updateList) {
                                    dao.update(record)
                                }
                                // create next
                                for (record in insertList) {
                                    dao.create(record)
                                }
                                // finally, remove records not in the new list
                                for (record in deleteList) {
                                    dao.delete(record)
                                }
                                null
                            }
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                        }
                        // Stored after the batch step, even when that step threw and was logged,
                        // so the next sync request sends this version.
                        user?.setSyncMyBookmarkVersion(version)
                        user?.saveRecord()
                    })
                }
                // The callback is optional; callers such as addBookmark pass null and ignore the
                // result.
                if (callback != null) {
                    callback.onSuccess(syncData.getUpdate() != 0)
                }
            }
        }
    }

    /**
     * Returns null without a username, which makes the sync skip that record in its database
     * lists.
     */
    private fun createRecord(username: String?, bookmark: ChapterBookmark): MyBookmarkDBRecord? {
        if (username == null) {
            return null
        }
        val record = MyBookmarkDBRecord(username, bookmark.getChapterGuid())
        record.setObriZa(bookmark.getObriZa())
        record.setArticleName(bookmark.getArticleName())
        record.setArticleSpecies(bookmark.getArticleSpecies())
        record.setArticleThumbnailPath(bookmark.getArticleThumbnailPath())
        record.setAuthorGuid(bookmark.getAuthorGuid())
        record.setAuthorName(bookmark.getAuthorName())
        record.setCategoryId(bookmark.getCategoryId())
        record.setCategoryName(bookmark.getCategoryName())
        record.setChapterSubtitle(bookmark.getChapterSubtitle())
        record.setChapterTitle(bookmark.getChapterTitle())
        record.setCommentCount(bookmark.getCommentCount())
        record.setEditDate(bookmark.getEditDate())
        record.setFirstPublishedDate(bookmark.getFirstPublishedDate())
        record.setPublisherName(bookmark.getPublisherName())
        record.setEditDate(bookmark.getEditDate())
        record.setArticleSpecies(bookmark.getArticleSpecies())
        record.setRatingCount(bookmark.getRatingCount())
        record.setViewCount(bookmark.getViewCount())
        record.setCommentCount(bookmark.getCommentCount())
        record.setRatingCount(bookmark.getRatingCount())
        record.setRatingTotal(bookmark.getRatingTotal())
        return record
    }

    /**
     * Runs after the chapterMap initializer, because Kotlin runs initializers in declaration
     * order, so the map exists when loadCache fills it.
     */
    init {
        loadCache()
    }
}
