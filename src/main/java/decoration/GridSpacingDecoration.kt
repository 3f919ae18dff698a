/*
 * Computes each cell's offsets from its adapter position and the grid's span count.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] pixels between the cells of a grid, none on the outer edges.
 */
class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A layout manager that is not a grid counts as one span. That gives zero side offsets,
        // since the right offset works out to spacing minus spacing.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, leaves the rect untouched.
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // With spacing 12 and 3 spans, columns 0, 1 and 2 get left/right offsets of 0/8, 4/4 and
        // 8/0. Each inner gap totals 12, and the outer edges stay 0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        // Only items past the first row get a top gap.
        if (position >= spanCount) outRect.top = spacing
    }
}
