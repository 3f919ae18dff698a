package common

import androidx.lifecycle.Observer

/**
 * Observers for LiveData.
 */
object Observers {

    /** Hands on only non-null values; a null value is skipped. */
    class NonNullObserver<T>(private val onValue: (T) -> Unit) : Observer<T?> {
        override fun onChanged(value: T?) {
            if (value != null) onValue(value)
        }
    }
}
