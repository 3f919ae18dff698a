package mylist

import base.RefreshableAdapter
import repository.MyListLoadCallback

interface MyListPresenter : MyListLoadCallback, RefreshableAdapter {
    fun closeView()

    fun setVisible(visible: Boolean)

    fun loadUserLists()

    fun addSelectedToList(listId: String)

    /**
     * The default lets callers use loadFirstPage() with no argument.
     */
    fun loadFirstPage(refresh: Boolean = false)
}
