package app.myfollow.edit

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.author.AuthorItem
import base.RefreshableAdapter

/**
 * Combines the refresh, writing-action and swipe-to-refresh interfaces with the follow screen's
 * own operations.
 */
interface AuthorInfoContract : RefreshableAdapter,
    WritingActions,
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh()
    fun isLoggedIn(): Boolean
    fun loadAuthors()
    fun unfollow(viewModel: AuthorItem)
    fun openAuthorPage(viewModel: AuthorItem)
    fun openPublisherPage(viewModel: AuthorItem)
}
