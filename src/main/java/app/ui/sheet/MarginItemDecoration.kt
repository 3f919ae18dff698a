/*
 * Gives every item the same fixed offsets on all four sides. Gaps between neighbours add up: a
 * bottom of 8 plus a top of 8 leaves 16 between rows.
 */
package app.ui.sheet

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(private val top: Int, private val bottom: Int, private val left: Int, private val right: Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = right
        outRect.left = left
        outRect.bottom = bottom
        outRect.top = top
    }

}
