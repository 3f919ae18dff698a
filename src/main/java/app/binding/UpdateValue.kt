package app.binding

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/** Replaces the held value; observers hear of it only when it changes. */
fun <T> ObservableField<T>.updateValue(value: T?) = set(value)

/** Replaces the held flag; observers hear of it only when it changes. */
fun ObservableBoolean.updateValue(value: Boolean) = set(value)
