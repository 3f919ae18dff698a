package app.ui.sheet

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import decoration.Spacing

/**
 * Puts space around every item; spacingOf gives the space for each item (in pixels).
 */
class SpacingItemDecoration(private val spacingOf: () -> Spacing) : RecyclerView.ItemDecoration() {

    /** The same space on all four sides of every item. */
    constructor(space: Int) : this({ Spacing(top = space, right = space, bottom = space, left = space) })

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = spacingOf()
        outRect.set(spacing.left, spacing.top, spacing.right, spacing.bottom)
    }
}
