package app.articlelist

import app.refresh.RefreshableView
import androidx.lifecycle.LiveData
import com.dorvoza.readawrite.ui.ScreenView

interface ListPageView: RefreshableView, ScreenView {
    fun onRetry()
    fun onLoadStart()
    /**
     * Both flags default to false, so a plain call loads without a spinner or cached data.
     */
    fun loadFirstPage(withLoading: Boolean = false, showCache: Boolean = false)
    fun onDestroyView()
    fun onRefresh()
    fun setHasMore(state: Boolean)

    fun isLoadingMore(): Boolean
    fun isRefreshing(): Boolean
    fun setSelection(selection: SelectionTarget)
    fun getSelectedGuids(): LiveData<List<String>>
    /**
     * Defaults to false. Only implementers that track an empty state override it.
     */
    fun isEmptyState(): Boolean = false
}
