package mylist

import adapter.AdapterUtils
import androidx.lifecycle.MutableLiveData
import base.RefreshableAdapter
import repository.MyListLoadCallback

interface MyListPresenter : MyListLoadCallback, RefreshableAdapter {
    fun closeView()

    fun setVisible(visible: Boolean)

    fun loadUserLists()

    fun addSelectedToList(listId: String)

    /** Articles picked to add to a list, by guid. */
    fun selectArticle(articleId: String)

    fun deselectArticle(articleId: String)

    fun clearSelection()

    fun getSelectedIdsLiveData(): MutableLiveData<List<String>>

    /** Lists asked for in one page. */
    fun getPageSize(): Int

    /** Pages the repository loads from now on come to this presenter. */
    fun registerBus()

    /** The adapter that shows the lists. */
    fun getAdapterHelper(): AdapterUtils

    /**
     * The default lets callers use loadFirstPage() with no argument.
     */
    fun loadFirstPage(refresh: Boolean = false)
}
