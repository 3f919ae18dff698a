package app.popup

import android.view.View

/** Shows the menu below [anchor], moved right by [xOffset] and down by [yOffset] pixels. */
fun <T> PopupMenu<T>.showPopup(anchor: View, xOffset: Int = 0, yOffset: Int = 0) {
    showAsDropDown(anchor, xOffset, yOffset)
}
