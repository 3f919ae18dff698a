package app.binding

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

/** The held number. */
fun ObservableInt.intValue(): Int = get()

/** Replaces the held number; observers hear of it only when it changes. */
fun ObservableInt.setIntValue(value: Int) = set(value)

/** The held value, null when unset. */
fun <T> ObservableField<T>.value(): T? = get()
