/*
 * Keeps the user's shelf of articles in three places: an in-memory map keyed by obriZa, a local
 * database table, and a remote web service. The map is filled from the table at construction and
 * on reload. Adding and removing change the map before the request is sent, then undo that change
 * on failure, except when the status code is 8, which is handled like success. Sync replaces the
 * map with the server's list and writes the difference to the table in one batch, deferred through
 * runAsync. Search only queries the server, and a first-page search saves history first.
 */
package selsanor

import app.access.ResultCallback
import app.access.ServiceLocator
import articlelist.ArticleListUpdateEvent
import app.articlelist.SelectionTarget
import app.event.AppStartupHelper
import app.event.CrashReporter
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.myhistory.saveHistoryThen
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.dataaccess.localdb.SelsaNorDBRecord
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.MultipleRequestCallBack
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.AddArticleToSelsaNorRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DeleteArticleFromSelsaNorRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SearchArticleInSelsaNorData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SearchArticleInSelsaNorRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SyncSelsaNorData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SyncSelsaNorRequest
import com.dorvoza.readawrite.ui.myreading.selsanor.SortType
import database.DatabaseHelper
import app.webservice.WebServiceManager
import retrofit2.Call
import eventbus.EventBus
import app.readingevent.DownloadEvent
import shelf.ShelfUpdateEvent
import java.sql.SQLException
import selsanor.SelsaNorCallback

class SelsaNorManagerImpl(
    private val webServiceManager: WebServiceManager,
    private val localDBManager: DatabaseHelper,
    private val userBE: UserService,
) : SelsaNorManager {

    /**
     * Shelf membership keyed by obriZa. Add, save and sync never store articles whose obriZa is
     * null. During a pending add or remove, the map shows the expected result before the server
     * confirms it.
     */
    private val articleMap: MutableMap<String, Article> = HashMap()

    init {
        // With no logged-in user this leaves the map empty until reload is called.
        loadLocal()
    }

    override fun search(
        species: ArticleSpecies,
        chapterChangeLogType: ChapterChangeLogType,
        page: Int,
        sortBy: SortType?,
        callback: SelsaNorCallback
    ) {
        // The mapped source may be null and is passed to the request unchanged.
        val source = ChangeLogTypeMapper.toValues(chapterChangeLogType)
        // Page 1 runs the search inside the block given to saveHistoryThen, so it waits for that
        // step. Later pages go straight to the server.
        if (page == 1) {
            val repo = ServiceLocator.getMyReadingManager().myHistoryManager
            saveHistoryThen(repo, false) {
                searchRemote(species, source, page, sortBy, callback)
            }
        } else {
            searchRemote(species, source, page, sortBy, callback)
        }
    }

    /**
     * The map is updated only after the row write succeeds. If the write throws SQLException, the
     * error is logged, the map stays unchanged, and the caller still reports success.
     */
    private fun saveLocal(username: String?, item: Article) {
        try {
            val dao = localDBManager.selsaNorDao
            dao.createOrUpdate(SelsaNorDBRecord(username, item))
            item.obriZa?.let {
                articleMap[it] = item
            }
        } catch (e: SQLException) {
            CrashReporter.logException(e)
        }
    }

    private fun clearArticleMap() {
        articleMap.clear()
    }

    /**
     * Each item has its own try, so one failed delete does not stop the rest. An item whose row
     * delete throws keeps its map entry, because the removal comes after deleteById.
     */
    private fun deleteLocal(username: String?, items: List<Article>) {
        for (item in items) {
            try {
                val dao = localDBManager.selsaNorDao
                dao.deleteById(SelsaNorDBRecord(username, item).id)
                articleMap.remove(item.obriZa)
            } catch (e: SQLException) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Turns each result into an Article. The has-more flag is true only when exactly 20 items
     * arrive, matching the page size sent in searchRemote. For example, 20 items give true, 7 give
     * false, and a null list gives an empty list and false.
     */
    private class SearchArticleCallback(private val callback: SelsaNorCallback) :
        BaseCallback<SearchArticleInSelsaNorData>() {

        override fun onSuccess(responseBody: ResponseBody<SearchArticleInSelsaNorData>) {
            val data = responseBody.data
            val articles = data.articleList
            val list: MutableList<Article> = emptyList<Article>().toMutableList()
            if (articles != null) {
                for (item in data.articleList) {
                    list.add(Article(item))
                }
                callback.onSearchResult(list, articles.size == 20)
            } else {
                callback.onSearchResult(list, false)
            }
        }

        override fun onFailure(responseBody: ResponseBody<SearchArticleInSelsaNorData>, e: Throwable?) {
            val status = responseBody.status
            callback.onFailure(status.code, status.description, e)
        }
    }

    private fun searchRemote(
        species: ArticleSpecies,
        source: List<Int>?,
        page: Int,
        sortBy: SortType?,
        callback: SelsaNorCallback
    ) {
        val session = userBE.sessionToken
        // With BY_RECENT_ACTIVITY no request is sent, so this method delivers nothing to the
        // callback.
        if (!(sortBy == SortType.BY_RECENT_ACTIVITY)) {
            val api = webServiceManager.myApi
            // The page size of 20 must stay equal to the size checked in SearchArticleCallback, or
            // paging stops early or never stops.
            api.searchArticleInSelsaNor(
                SearchArticleInSelsaNorRequest(
                    session,
                    species.nameArticle,
                    page,
                    20,
                    source,
                    sortBy?.getKey(),
                )
            ).enqueue(SearchArticleCallback(callback))
        }
    }

    private fun loadLocal() {
        val user = userBE.user ?: return
        try {
            val dao = localDBManager.selsaNorDao
            // Only rows stored under the current username are loaded.
            val selsaNorDBRecords = dao.queryForEq("username", user.username)
            for (s in selsaNorDBRecords) {
                // Every stored row is assumed to have a non-null article_guid. The `!!` throws
                // NullPointerException otherwise, and only SQLException is caught here.
                articleMap[s.article_guid!!] = Article(s)
            }
        } catch (e: SQLException) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Reads only the map, so it reports an article as on the shelf while its add is still pending,
     * and as off the shelf while its removal is pending.
     */
    override fun isOnShelf(obriZa: String): Boolean {
        return articleMap.containsKey(obriZa)
    }

    override fun removeArticles(articleList: List<Article>, callback: ResultCallback<String>) {
        val session = userBE.sessionToken
        val username = userBE.user?.username
        // One article is sent in the single-id field. Any other count, including zero, is sent as
        // a list in the other field.
        val request = if (articleList.size == 1) {
            DeleteArticleFromSelsaNorRequest(session, articleList[0].obriZa, null)
        } else {
            DeleteArticleFromSelsaNorRequest(session, null, articleList.map { it.obriZa }
                .toList())
        }

        // Removed from the map before the network call, so isOnShelf already returns false for
        // these articles.
        articleList.forEach {
            articleMap.remove(it.obriZa)
        }
        webServiceManager.myApi.deleteArticleFromSelsaNor(
            request
        ).enqueue(object : BaseCallback<Any>() {
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                val status = responseBody.status
                deleteLocal(username, articleList)
                callback.onSuccess(status.description)
                val requestData =
                    SelectionTarget.ObriZaList(articleList.map { it.obriZa ?: "" }.toList())
                EventBus.post(
                    ArticleListUpdateEvent(false, requestData)
                )
                EventBus.post(DownloadEvent())
            }

            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                // Every article is put back into the map before the status is checked. On code 8,
                // deleteLocal then removes them again. For example, removing A and B that fails
                // with code 8 ends with both gone from the map and the table, and success is
                // reported.
                articleList.forEach { item ->
                    item.obriZa?.let {
                        articleMap[it] = item
                    }
                }
                val status = responseBody.status
                // Code 8 is treated as the removal having taken effect: rows are deleted and
                // success is reported with the server's description.
                if (status.code == 8) {
                    deleteLocal(username, articleList)
                    callback.onSuccess(status.description)
                } else {
                    callback.onFailure(
                        responseBody.status.code,
                        responseBody.status.description,
                        e,
                    )
                }
            }
        })
    }

    override fun addArticle(article: Article, callback: ResultCallback<String>) {
        val session = userBE.sessionToken
        val username = userBE.user?.username
        article.obriZa?.let { articleMap[it] = article } // removed again in onFailure
        webServiceManager.myApi.addArticleToSelsaNor(
            AddArticleToSelsaNorRequest(session, article.obriZa)
        ).enqueue(object : BaseCallback<Any>() {
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                val status = responseBody.status
                // saveLocal writes the row and puts the article back into the map, which already
                // holds it from the optimistic add.
                saveLocal(username, article)
                callback.onSuccess(status.description)
                EventBus.post(ArticleListUpdateEvent(true, null))
                EventBus.post(DownloadEvent())
            }

            override fun onFailure(responseBody: ResponseBody<Any>, e: Throwable?) {
                articleMap.remove(article.obriZa)
                val status = responseBody.status
                // After the map entry is removed, code 8 re-adds it through saveLocal and reports
                // success. Any other code leaves the article off the shelf.
                if (status.code == 8) {
                    saveLocal(username, article)
                    callback.onSuccess(status.description)
                } else {
                    callback.onFailure(status.code, status.description, e)
                }
            }
        })
    }

    /**
     * Returns the sync call without sending it, or null when the user status is not LOGGED_IN.
     */
    fun syncRequest(): Call<*>? {
        return if (userBE.userStatus == UserStatus.LOGGED_IN) {
            val session = userBE.sessionToken
            val key = userBE.accessKey
            webServiceManager.myApi.syncSelsaNor(SyncSelsaNorRequest(session, key))
        } else {
            null
        }
    }

    fun createSyncCallback(callback: ResultCallback<Boolean>): MultipleRequestCallBack<SyncSelsaNorData> {
        // The username is read when the callback is created, not when the response arrives. It is
        // the name used for every record built below.
        val username = userBE.user?.username
        return object : MultipleRequestCallBack<SyncSelsaNorData>() {
            override fun onSuccess(responseBody: ResponseBody<SyncSelsaNorData>) {
                val status = responseBody.status

                if (status.isSuccess) {
                    val data = responseBody.data
                    // When isUpdate is false, the map and the table stay untouched and the
                    // callback receives false.
                    if (data.isUpdate) {
                        EventBus.post(ShelfUpdateEvent(data.isUpdate))
                        val newMap = HashMap<String, Article>()
                        val updateList = ArrayList<SelsaNorDBRecord>()
                        val insertList = ArrayList<SelsaNorDBRecord>()

                        for (item in data.articleList ?: emptyList()) {
                            val article = Article(item)
                            // Each article is classified against the map as it was before this
                            // sync. For example, with a map of {A, B} and a server list of {B, C},
                            // B is an update, C is an insert, and A falls into deleteList below.
                            if (articleMap.containsKey(item.obriZa)) {
                                // update
                                updateList.add(SelsaNorDBRecord(username, article))
                            } else {
                                // insert
                                insertList.add(SelsaNorDBRecord(username, article))
                            }
                            article.obriZa?.let {
                                newMap[it] = article
                            }
                        }
                        val deleteList = ArrayList<SelsaNorDBRecord>()
                        for (article in articleMap.values) { // delete record
                            if (!newMap.containsKey(article.obriZa)) {
                                deleteList.add(SelsaNorDBRecord(username, article))
                            }
                        }
                        // After retainAll and putAll the map holds exactly newMap's entries. This
                        // happens before the deferred database write, so the map can be ahead of
                        // the table.
                        articleMap.keys.retainAll(newMap.keys)
                        articleMap.putAll(newMap)
                        val version = data.version

                        // Table changes and the version save are handed to runAsync. The success
                        // callback fires without waiting for them.
                        AppStartupHelper.runAsync {
                            applyChanges(version, updateList, insertList, deleteList)
                        }
                    }
                    callback.onSuccess(data.isUpdate)
                } else {
                    callback.onFailure(status.code, status.description, null)
                }
            }

            override fun onFailure(responseBody: ResponseBody<SyncSelsaNorData>, e: Throwable?) {
                val status = responseBody.status
                callback.onFailure(status.code, status.description, e)
            }

            private fun applyChanges(
                version: String,
                updateList: ArrayList<SelsaNorDBRecord>,
                insertList: ArrayList<SelsaNorDBRecord>,
                deleteList: ArrayList<SelsaNorDBRecord>,
            ) {
                try {
                    val dao = localDBManager.selsaNorDao
                    // Updates, inserts and deletes are grouped in a single callBatchTasks call, in
                    // that order.
                    dao.callBatchTasks {
                        for (item in updateList) {
                            dao.update(item)
                        }
                        for (item in insertList) {
                            dao.create(item)
                        }
                        for (item in deleteList) {
                            dao.delete(item)
                        }
                    }
                    // The version is saved only after the batch completes.
                    userBE.saveSelsaNorVersion(version)
                } catch (ex: Exception) {
                    // Any exception from the batch skips saveSelsaNorVersion, because the version
                    // save follows the batch inside the same try.
                    CrashReporter.logException(ex)
                }
            }
        }
    }

    /**
     * Drops the article from the map and the local table only; the server shelf is not touched.
     */
    override fun removeArticle(obriZa: String): Boolean {
        // Returns false if the article is not in the map. It also returns false if its row delete
        // threw SQLException, because deleteLocal then leaves the map entry in place.
        val article = articleMap[obriZa] ?: return false
        deleteLocal(userBE.user?.username, listOf(article))
        return !articleMap.containsKey(obriZa)
    }

    fun reload() {
        // The map is emptied first. If no user is logged in, loadLocal returns early and the map
        // stays empty.
        clearArticleMap()
        loadLocal()
    }
}
