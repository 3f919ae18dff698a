/*
 * Adds topSpacing above the first adapter item and paints that gap in dividerColor, across the
 * list's width inside its horizontal padding.
 */
package app.ui.sheet

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    private val topSpacing: Int,
    private val dividerColor: Int
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val totalItem = state.itemCount
        val pos = parent.getChildAdapterPosition(view)
        // Only adapter position 0 gets the top offset, and only while the state reports items;
        // every other item gets none.
        if (totalItem > 0 && pos == 0) {
            outRect.set(0, topSpacing, 0, 0)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        ColorDrawable(dividerColor).apply {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // 0 makes the loop run once and -1 makes it run zero times, so an empty list draws
            // nothing.
            val itemCount =
                if (state.itemCount > 0)
                    0
                else -1

            // Only the first child gets the divider
            for (childIndex in 0..itemCount) {
                val child = parent.getChildAt(childIndex)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val bottom = child.top - params.topMargin

                // The band is topSpacing tall and ends at the child's top edge minus its top
                // margin, filling the offset reserved above it.
                setBounds(left, bottom - topSpacing, right, bottom)
                draw(c)
            }
        }
    }

}
