package app.ui

import androidx.databinding.ObservableBoolean

/**
 * The message a list shows when it has nothing; visible is switched by the list's owner.
 */
class EmptyState(val message: String) {
    val visible = ObservableBoolean(false)
}
