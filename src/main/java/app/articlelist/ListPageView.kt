package app.articlelist

import app.refresh.RefreshableView
import androidx.lifecycle.LiveData
import com.dorvoza.readawrite.ui.ScreenView

interface ListPageView: RefreshableView, ScreenView {
    fun loadNextPage()
    fun attachListeners()
    /**
     * Both flags default to false, so a plain call starts again at the first page.
     */
    fun reloadShelf(savePosition: Boolean = false, refresh: Boolean = false)
    fun onDestroyView()
    fun onRefresh()
    fun setSelectionMode(selected: Boolean)

    fun isLoggedIn(): Boolean
    fun isSelectionMode(): Boolean
    fun onDeleteTypeSelected(deleteReadingType: SelectionTarget)
    fun getSelectedListIds(): LiveData<List<String>>
    /**
     * Defaults to false. Only implementers that track an empty state override it.
     */
    fun isEmptyState(): Boolean = false
}
