package utils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/** The held value, null when unset. */
fun <T> ObservableField<T>.getValue(): T? = get()

/** The held flag. */
fun ObservableBoolean.getValue(): Boolean = get()
