package app.list

import androidx.databinding.ObservableBoolean

/**
 * The spinners of a list screen, bound by its layout: the loading spinner and the pull-to-refresh
 * one.
 */
class ProgressState {
    val isLoading = ObservableBoolean(false)
    val isRefreshing = ObservableBoolean(false)

    fun setLoading(loading: Boolean) = isLoading.set(loading)

    fun setRefreshing(refreshing: Boolean) = isRefreshing.set(refreshing)
}
