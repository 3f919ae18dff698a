package popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

/**
 * A small dialog placed just under an anchor view. Tapping outside cancels it.
 */
class AnchorPopup(context: Context) : Dialog(context) {

    init {
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Shows the popup below anchor, lined up with its left edge. */
    fun showAt(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.TOP or Gravity.START
            x = location[0]
            y = location[1] + anchor.height
        }
        show()
    }
}
