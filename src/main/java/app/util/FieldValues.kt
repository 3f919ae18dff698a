package app.util

import androidx.databinding.ObservableField

/** Sets the field's value; bound views update when it changes. */
fun <T> ObservableField<T>.setFieldValue(value: T) = set(value)
