/*
 * Shows the newest news feed as a child NewsFeedFragment inside a FrameLayout built in code. load
 * reads the cached content in the view's lifecycle scope, turns it into adapter items and swaps in
 * a new child fragment. It runs on a fresh creation and again on each onTabSelected while a view
 * exists.
 */
package activityfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import kotlinx.coroutines.launch
import news.NewsFeedFragment
import newsfeeditem.NewsFeedAdapterItemFactory

/**
 * Main screen tab with the user's activity: the newest news feed entries, fetched again each
 * time the tab is chosen.
 */
class ActivityFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.activityFeedContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a restore the fragment manager brings the child back itself, so the feed is fetched
        // only on a fresh creation.
        if (savedInstanceState == null) {
            load()
        }
    }

    /** Called by the main screen when this tab is chosen. */
    fun onTabSelected() {
        // Before onCreateView or after the view is destroyed, viewLifecycleOwner throws, so a tab
        // choice then does nothing.
        if (view != null) {
            load()
        }
    }

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            val content = ServiceLocator.getNewsFeedCache().getNewestNewsFeedContent()
            val items = NewsFeedAdapterItemFactory.create(content, false)
            // The fetch suspends, so the fragment may have left its host meanwhile, and its child
            // manager cannot then be used.
            if (!isAdded) return@launch
            // The fetch can finish after the state was saved, where a plain commit would throw.
            childFragmentManager.beginTransaction()
                .replace(R.id.activityFeedContainer, NewsFeedFragment.newInstance(items))
                .commitAllowingStateLoss()
        }
    }

    companion object FACTORY {
        fun newInstance(): ActivityFragment = ActivityFragment()
    }
}
