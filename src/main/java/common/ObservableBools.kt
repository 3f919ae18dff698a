package common

import androidx.databinding.ObservableBoolean

/** The flag's current value. */
fun ObservableBoolean.getBool(): Boolean = get()

/** Sets the flag; bound views update when the value changes. */
fun ObservableBoolean.setBool(value: Boolean) = set(value)
