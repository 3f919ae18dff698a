package com.dorvoza.readawrite.business.newsfeed

import messaging.AppEventBus
import com.google.gson.reflect.TypeToken
import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem
import datetime.DateTimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import appevents.AppResumedEvent
import newsfeed.NewsFeedDefaults
import newsfeed.NewsFeedPopupEvent
import newsfeeditem.NewsFeedAdapterItemFactory
import app.access.Result
import app.access.ResultFactory
import org.greenrobot.eventbus.Subscribe
import app.event.NullSafeUtils

class NewsFeedManager(private val userManager: UserManager) : NewsFeedCache {

    private var lastNewsFeedIds: List<Int>? = emptyList()
    private var newsFeedStatus: String
    // In-memory cache of the latest set of newsfeeds fetched
    private var cachedNewsFeeds: List<NewsFeedDataModel>? = null

    /**
     * With no user this falls back to the current time, so the foreground sync does nothing; a
     * user who never synced has no date, so the sync runs.
     */
    private val lastNewsFeedSyncDate get() = userManager.getUser().let { if (it == null) DateTimeUtil.now() else it.lastSyncNewsFeedDate }

    init {
        // The bus registration lets the foreground handler below receive AppResumedEvent.
        AppEventBus.register(this)
        newsFeedStatus = "-1"
    }

    private fun loadLastNewsFeedIdListFromDB() {
        lastNewsFeedIds = emptyList()
        userManager.getUser()?.let {
            val newsFeedIdList = it.lastNewsFeedIdList
            newsFeedStatus = it.newsFeedStatus
            // An empty stored string leaves the ids empty instead of being parsed.
            NullSafeUtils.runIf(newsFeedIdList.isNotEmpty()) {
                lastNewsFeedIds = GsonHelper.fromJson(newsFeedIdList, object : TypeToken<List<Int>>() {}.type)
            }
        }
    }

    private val lastNewsFeedStatus get() = userManager.getUser()?.newsFeedStatus ?: "-1"

    override suspend fun fetchNewsFeedContent(
        refresh: Boolean,
        useCache: Boolean,
    ): Result<GetNewsFeedContent.NewsFeedResult, List<NewsFeedDataModel>> {

        // Always fetch the newest set of newsfeed when user attempts refresh OR fresh install
        // Otherwise use cached newsfeed ids status

        val statusToFetch = when {
            // Hitting refresh should always fetch the newest set of newsfeeds
            refresh -> NewsFeedDefaults.instance.defaultStatus
            useCache -> {
                // newsFeedStatus starts at "-1" and is reset to the default status by clearCache,
                // so a cold start or cleared cache fetches the default set.
                if (newsFeedStatus == NewsFeedDefaults.instance.defaultStatus) { // Initial state if user just installed and cold start
                    NewsFeedDefaults.instance.defaultStatus
                } else {
                    // Sometimes, in fringe cases the user could cache the ids but lose the newsfeed items
                    // Should refetch if this ever happens
                    if (cachedNewsFeeds.isNullOrEmpty()) {
                        NewsFeedDefaults.instance.defaultStatus
                    } else {
                        lastNewsFeedStatus
                    }
                }
            }
            else -> {
                lastNewsFeedStatus
            }
        }

        val result = GetNewsFeedContent().execute(statusToFetch)

        return if (result.isSuccess) {
            // Null content still counts as success: the cache becomes null and an empty list is
            // returned.
            val newsFeeds = result.data?.content?.let { it.toList() }
            cachedNewsFeeds = newsFeeds
            ResultFactory.success(newsFeeds ?: emptyList())
        } else {
            // A failed result is assumed to always carry an error; a null error throws here.
            ResultFactory.error(result.error!!)
        }
    }

    override fun saveCachedIds(status: String, newsFeedIds: List<Int>) {
        userManager.getUser()?.let {
            val idListJson = NullSafeUtils.joinIds(newsFeedIds)
            it.updateNewsFeedSync(idListJson, status, DateTimeUtil.now())
        }
        // The in-memory status is updated even when there is no user to persist it to.
        newsFeedStatus = status
    }

    override fun clearCache() {
        // Clear the cached ids
        userManager.getUser()?.let {
            it.updateNewsFeedSync("", "", null)
        }

        newsFeedStatus = NewsFeedDefaults.instance.defaultStatus
    }

    override suspend fun getNewestNewsFeedContent(
        refresh: Boolean,
        useCache: Boolean,
    ): List<NewsFeedDataModel> {
        // The ids are reloaded from the stored user each time, and the in-memory status is
        // overwritten with the stored one, so values from an earlier call never leak into this
        // filter.
        lastNewsFeedIds = emptyList()
        loadLastNewsFeedIdListFromDB()

        val newNewsFeedList = mutableListOf<NewsFeedDataModel>()
        val result = GetNewsFeedContent().execute(lastNewsFeedStatus, forceUpdate = refresh)

        result.data?.also { newsFeedContent ->
            newsFeedContent.content?.takeIf { it.isNotEmpty() }?.let { newsFeeds ->
                cachedNewsFeeds = newsFeeds.toList()

                // Content served from cache is returned in full: clearing the ids disables the
                // filter below.
                if (newsFeedContent.fromCache) {
                    lastNewsFeedIds = emptyList()
                }
                // Only add items that users are already not displaying
                val filteredNewsFeeds = newsFeeds.filterNot { newsFeed ->
                    lastNewsFeedIds?.any { id -> newsFeed.id == id } ?: false
                }
                newNewsFeedList.addAll(filteredNewsFeeds)
            }
        }

        return newNewsFeedList
    }

    // Called when the app enters the foreground
    @Subscribe
    fun onApplicationEnterForegroundEvent(event: AppResumedEvent) {
        GlobalScope.launch(Dispatchers.IO) {
            val lastSyncDate = lastNewsFeedSyncDate

            // Nothing to do if the last sync happened today
            if (lastSyncDate != null && DateTimeUtil.isToday(lastSyncDate.time)) return@launch

            val newNewsFeedList = getNewestNewsFeedContent(refresh = true)

            // If there are new feeds, post them together with those that have "show_popup" true
            if (newNewsFeedList.isNotEmpty()) {
                // Adapter items are built and the event is posted on Main, after the fetch on IO.
                GlobalScope.launch(Dispatchers.Main) {
                    val newsFeedsToBeShown = mutableListOf<NewsFeedDataModel>()
                    for (newsFeed in newNewsFeedList) {
                        if (newsFeed.show_popup == true) {
                            newsFeedsToBeShown.add(newsFeed)
                        }
                    }
                    val newsFeedAdapterItems: List<NewsFeedAdapterItem> = NewsFeedAdapterItemFactory.create(newsFeedsToBeShown, true)
                    // Every new feed is posted, but adapter items exist only for the show_popup
                    // ones.
                    AppEventBus.post(NewsFeedPopupEvent(newNewsFeedList, newsFeedAdapterItems))
                }
            }
        }
    }
}
