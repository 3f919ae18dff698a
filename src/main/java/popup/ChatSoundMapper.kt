package popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

/**
 * The rating popup of the comment box: a small dialog shown just above its anchor (the rating
 * button). Tapping outside cancels it.
 */
class ChatSoundMapper(context: Context) : Dialog(context) {

    init {
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Shows the popup above [anchor], lined up with its left edge. */
    fun showAnchoredTo(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.BOTTOM or Gravity.START
            x = location[0]
            y = anchor.rootView.height - location[1]
        }
        show()
    }
}
