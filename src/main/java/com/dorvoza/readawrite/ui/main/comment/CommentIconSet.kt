package com.dorvoza.readawrite.ui.main.comment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoza.readawrite.R

/**
 * A set of comment icons shown as one full-width row of a list; screens also pass it on as the
 * state of their comment icons. The companion follows which page of a paged row is shown.
 */
interface CommentIconSet {

    companion object {
        /**
         * Calls onPageChanged when a scroll of recyclerView settles on another page, a page being
         * columnCount items. A second call for the same list replaces the first.
         */
        @JvmStatic
        fun observeScroll(recyclerView: RecyclerView, columnCount: Int, onPageChanged: () -> Unit) {
            (recyclerView.getTag(R.id.commentIconSetScrollListener) as? RecyclerView.OnScrollListener)?.let {
                recyclerView.removeOnScrollListener(it)
            }
            val listener = object : RecyclerView.OnScrollListener() {
                private var lastPage = -1

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val position = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition()
                        ?: recyclerView.getChildAt(0)?.let { recyclerView.getChildAdapterPosition(it) }
                        ?: return
                    if (position == RecyclerView.NO_POSITION) return
                    val page = position / columnCount.coerceAtLeast(1)
                    if (page != lastPage) {
                        lastPage = page
                        onPageChanged()
                    }
                }
            }
            recyclerView.setTag(R.id.commentIconSetScrollListener, listener)
            recyclerView.addOnScrollListener(listener)
        }
    }
}
