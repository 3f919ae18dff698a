/*
 * Asks offsetProvider for each item's offsets by adapter position and copies them into outRect.
 * The position can be RecyclerView.NO_POSITION (-1), so the provider must accept it.
 */
package app.ui.sheet

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OffsetItemDecoration(private val offsetProvider: (position: Int) -> Rect): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val offset = offsetProvider(position)

        outRect.left = offset.left
        outRect.right = offset.right
        outRect.top = offset.top
        outRect.bottom = offset.bottom
    }

}
