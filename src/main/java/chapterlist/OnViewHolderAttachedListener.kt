package chapterlist

import androidx.recyclerview.widget.RecyclerView

/**
 * Hears each row of a list as its view is attached to the window.
 */
abstract class OnViewHolderAttachedListener {
    abstract fun onAttached(viewHolder: RecyclerView.ViewHolder)
}
