package app.view

import androidx.recyclerview.widget.RecyclerView

/** Calls onEnd each time the list is scrolled down to its last row and can scroll no further. */
fun RecyclerView.setOnScrollEnd(onEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                onEnd()
            }
        }
    })
}
