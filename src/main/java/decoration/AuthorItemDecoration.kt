package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even space around the rows of the comment box's picker rows. */
class AuthorItemDecoration private constructor(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacePx, spacePx, spacePx, spacePx)
    }

    companion object {
        /** 4dp around each row. */
        fun create(): AuthorItemDecoration {
            val density = android.content.res.Resources.getSystem().displayMetrics.density
            return AuthorItemDecoration((4 * density).toInt())
        }
    }
}
