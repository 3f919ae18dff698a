package app.util

import androidx.databinding.ObservableBoolean

/**
 * Sets the value; observers hear of it only when it changes.
 */
fun ObservableBoolean.setBooleanValue(value: Boolean) {
    if (get() != value) set(value)
}
