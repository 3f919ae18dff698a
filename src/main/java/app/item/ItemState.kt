package app.item

import androidx.databinding.ObservableBoolean

/**
 * Whether a screen's state view (the login prompt shown in place of the list) is visible; layouts
 * bind to [visible].
 */
class ItemState {
    val visible = ObservableBoolean(false)

    fun setVisible(isVisible: Boolean) {
        visible.set(isVisible)
    }
}
