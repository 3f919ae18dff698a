/*
 * Builds a RecyclerView decoration that indents the first item by itemSpacing. Instead of filling
 * outRect, it writes the spacing into the item's layout-param margins.
 */
package app.event

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun createItemSpacing(itemSpacing: Int) = object : RecyclerView.ItemDecoration() {
    private fun View.applyMargins(left:Int, right: Int, top: Int, bottom:Int) {
        val params = layoutParams as RecyclerView.LayoutParams

        params.rightMargin += right
        // Assigned rather than added, so repeated layout passes keep the left margin at
        // itemSpacing or 0; the other sides add outRect's values, which are 0 after the super
        // call.
        params.leftMargin = left
        params.bottomMargin += bottom
        params.topMargin += top
        layoutParams = params
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // NO_POSITION (-1), for a view being removed, gets no extra space.
        val p = parent.getChildAdapterPosition(view)

        view.applyMargins(
            left = outRect.left + (if (p == 0) itemSpacing else 0),
            right = outRect.right,
            top = outRect.top,
            bottom = outRect.bottom)
    }
}
