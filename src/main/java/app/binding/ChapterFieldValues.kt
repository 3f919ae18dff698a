package app.binding

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/** The held flag. */
fun ObservableBoolean.required(): Boolean = get()

/** Replaces the held flag; observers hear of it only when it changes. */
fun ObservableBoolean.updateFlag(value: Boolean) = set(value)

/** Replaces the held text; observers hear of it only when it changes. */
fun ObservableField<String>.updateText(value: String?) = set(value)

/** The held value, null when unset. */
fun <T> ObservableField<T>.valueOrNull(): T? = get()
