package extensions

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Sets the field's value; bound views are told only when it differs from the current one.
 */
fun <T> ObservableField<T>.update(value: T) {
    if (get() != value) set(value)
}

/**
 * Sets the flag; bound views are told only when it changes.
 */
fun ObservableBoolean.update(value: Boolean) {
    if (get() != value) set(value)
}
