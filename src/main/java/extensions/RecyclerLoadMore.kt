package extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore when a downward scroll brings an item within [threshold] rows of the end into
 * view, e.g. with 20 items and threshold 2, once item 18 shows.
 */
fun RecyclerView.onLoadMore(threshold: Int = 1, onLoadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy <= 0) return
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = recyclerView.adapter?.itemCount ?: return
            if (count > 0 && manager.findLastVisibleItemPosition() >= count - threshold) {
                onLoadMore()
            }
        }
    })
}
