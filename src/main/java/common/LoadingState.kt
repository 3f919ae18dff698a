package common

import androidx.databinding.ObservableBoolean

/**
 * What a loading dialog shows: its message, and whether the work is still running.
 */
class LoadingState(val message: String) {

    val loading = ObservableBoolean(true)

    fun setLoading(isLoading: Boolean) = loading.set(isLoading)
}
