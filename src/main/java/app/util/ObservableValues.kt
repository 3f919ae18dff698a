package app.util

import androidx.databinding.ObservableField

/** The value an ObservableField holds now, or null when it holds none. */
fun <T> ObservableField<T>.getObservableValue(): T? = get()
