package app.binding

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/** Replaces the held flag; observers hear of it only when it changes. */
fun ObservableBoolean.setValue(value: Boolean) = set(value)

/** Replaces the held value; observers hear of it only when it changes. */
fun <T> ObservableField<T>.setValue(value: T?) = set(value)
