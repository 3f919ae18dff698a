package popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

/**
 * A small dialog of rating choices shown next to the view that opened it.
 */
class RatingPopupDialog(context: Context) : Dialog(context) {

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(true)
    }

    /** Shows the dialog just above [anchor]. */
    fun show(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val decor = window?.decorView
        decor?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.TOP or Gravity.START
            x = location[0]
            y = maxOf(0, location[1] - (decor?.measuredHeight ?: 0))
        }
        show()
    }
}
