package readeritems

import androidx.recyclerview.widget.RecyclerView

/** Hears a tap on a row of the reader's list. */
interface OnItemTapListener {
    fun onItemTap(holder: RecyclerView.ViewHolder)
}
