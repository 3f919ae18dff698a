package app.event

import androidx.databinding.ObservableBoolean

/**
 * Backs the loading dialog: loadingFinished turns true when the work it waits on has ended,
 * and the dialog then stops its spinner and clears the loading state.
 */
class LoadingViewModel {

    /** Whether the dialog shows work in progress. */
    class LoadingState {
        val loading = ObservableBoolean(true)

        fun setLoading(value: Boolean) {
            loading.set(value)
        }
    }

    val loadingFinished = ObservableBoolean(false)
    private val loadingState = LoadingState()

    fun getLoadingState(): LoadingState = loadingState
}
