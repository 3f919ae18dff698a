package app.myfollow.edit

import androidx.databinding.ObservableField

/** The value a field holds now; null when unset. */
internal val <T> ObservableField<T>.value: T?
    get() = get()
