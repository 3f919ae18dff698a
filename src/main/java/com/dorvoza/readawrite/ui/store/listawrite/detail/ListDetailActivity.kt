package com.dorvoza.readawrite.ui.store.listawrite.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import app.model.SearchStateEvent
import eventbus.EventBus
import listevent.ListUpdateEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Hosts a single ListDetailFragment showing one reading list, the list whose guid travels in the
 * "listGuidData" extra.
 */
class ListDetailActivity : BaseActivity() {
    companion object {
        val LAUNCHER = Launcher()
    }

    class Launcher internal constructor() {

        fun createIntent(from: Context, listGuid: String): Intent =
            Intent(from, ListDetailActivity::class.java).putExtra("listGuidData", listGuid)

        fun start(from: Context, listGuid: String) {
            from.startActivity(createIntent(from, listGuid))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.fragment_container }
        setContentView(container)

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ListDetailFragment.create(intent))
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.register(this)
    }

    override fun onStop() {
        EventBus.unregister(this)
        super.onStop()
    }

    /** The store search closed: articles picked in it go to the list, which then reloads. */
    @Subscribe
    fun onSearchClosed(event: SearchStateEvent) {
        if (event.hasSelectedArticles) EventBus.post(ListUpdateEvent(isRefreshList = true))
    }
}
