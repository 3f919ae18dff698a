package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the space spacingOf gives (in pixels) around every item.
 */
class SpacingDecoration(private val spacingOf: () -> SpacingRect) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = spacingOf()
        outRect.set(spacing.left, spacing.top, spacing.right, spacing.bottom)
    }
}
