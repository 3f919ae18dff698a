/*
 * Shows the user's reading history as one scrolling list built in code, with no layout file. Each
 * load runs fetchRecentHistory on the activity's lifecycle scope with a single shared callback.
 * That callback hands the activity's pagination object back on request and receives the loaded
 * histories. HistoryMerger.merge turns those histories into rows at the title text size from
 * settings, and setItems passes the rows to the adapter. The first load starts in onCreate, and
 * another starts each time a scroll leaves the list unable to scroll further down.
 */
package com.dorvoza.readawrite.ui.store.continuereading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterUtils
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import app.history.ReadingHistory
import app.myhistory.HistoryMerger
import com.dorvoza.readawrite.business.myhistory.HistoryRepository
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryCallback
import com.dorvoza.readawrite.business.myhistory.fetchRecentHistory
import kotlinx.coroutines.launch

/**
 * Every story the user has begun, newest reading first, one row per story with the chapter where
 * the user stopped. More pages load as the list reaches its end.
 */
class ContinueReadingActivity : AppCompatActivity() {

    /**
     * getPagination returns this same instance on every call, so every load started by this
     * activity works with one shared object.
     */
    private val pagination = HistoryRepository()
    private val adapter = AdapterUtils()
    private val settingManager = ServiceLocator.getSettingManager()

    /**
     * One object serves every load. onError and onComplete do nothing, so the screen shows no
     * message when a load fails.
     */
    private val callback = object : ReadingHistoryCallback {
        override fun onHistoryLoaded(histories: List<ReadingHistory>) {
            adapter.setItems(HistoryMerger.merge(histories, settingManager.getTitleTextSize()))
        }

        override fun getPagination(): HistoryRepository = pagination

        override fun onError() = Unit

        override fun onComplete() = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the store_continue_reading string, and so does a null one.
        // start() with a null title puts such a null extra.
        title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.store_continue_reading)
        val list = RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@ContinueReadingActivity)
            adapter = this@ContinueReadingActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for once the last row shows.
                    if (!recyclerView.canScrollVertically(1)) loadMore()
                }
            })
        }
        setContentView(list)
        // Only the first request is made here; later ones come from the scroll listener.
        loadMore()
    }

    private fun loadMore() {
        // The repository is looked up again on each load rather than held in a field.
        val repository = ServiceLocator.getReadingHistoryModule().getRepository()
        // lifecycleScope cancels the launched work when the activity is destroyed.
        lifecycleScope.launch { fetchRecentHistory(repository, callback) }
    }

    companion object {
        /**
         * Key of the title extra: start writes it and onCreate reads it.
         */
        private const val EXTRA_TITLE = "title"

        /**
         * Opens the screen; a null [title] shows the default one.
         */
        @JvmStatic
        fun start(activity: Activity, title: String?) {
            activity.startActivity(
                Intent(activity, ContinueReadingActivity::class.java).putExtra(EXTRA_TITLE, title)
            )
        }
    }
}
