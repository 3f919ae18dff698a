package widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A small popup shown just under an anchor view, closed by a tap outside it. Its content is set
 * with setContentView.
 */
class AnchoredPopupDialog(context: Context) : PopupWindow(context) {

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        elevation = 4 * context.resources.displayMetrics.density
    }

    /** Shows the popup under [anchor], aligned to its left edge. */
    fun showAtAnchor(anchor: View) {
        showAsDropDown(anchor)
    }
}
