package app.myfollow.edit

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.author.AuthorItem
import base.RefreshableAdapter

/**
 * Combines the refresh, follow-screen-action and swipe-to-refresh interfaces with the follow screen's
 * own operations.
 */
interface AuthorInfoContract : RefreshableAdapter,
    FollowScreenActions,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh()
    fun isLoggedIn(): Boolean
    fun loadAuthors()
    fun unfollow(viewModel: AuthorItem)
    fun openAuthorPage(viewModel: AuthorItem)
    fun openPublisherPage(viewModel: AuthorItem)
}
