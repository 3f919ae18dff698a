package app.utils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * True only when this is true; null reads as false.
 */
fun Boolean?.isTrue(): Boolean = this == true

/**
 * The current value of this observable flag.
 */
fun ObservableBoolean.isTrue(): Boolean = get()

/**
 * The current text, or "" while none is set.
 */
fun ObservableField<String>.valueOrEmpty(): String = get().orEmpty()
