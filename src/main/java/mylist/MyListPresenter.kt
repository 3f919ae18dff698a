package mylist

import adapter.AdapterUtils
import androidx.lifecycle.MutableLiveData
import base.RefreshableAdapter
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListListData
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

    /** How many of the user's lists are loaded. */
    fun getCount(): Int

    /** Starts loading the user's lists, from the first page. */
    fun setLoadingState(refresh: Boolean = false)

    /** A page of the user's lists arrived; [canAdd] tells whether another may follow. */
    fun setSearchResults(list: List<UserSearchListListData>?, canAdd: Boolean)

    fun showError(errorMessage: String)

    /** The screen is gone: stops listening for list changes. */
    fun onDestroy()
}
