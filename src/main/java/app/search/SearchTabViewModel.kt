/*
 * Holds the observable state of a search tab for data binding: search text, search state, result
 * list and five flags, each changed through a setter so bound views refresh. Getters hand out the
 * observable objects themselves, except scopeKey, which is a plain string whose changes notify no
 * observer.
 */
package app.search

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.list.ListItem

class SearchTabViewModel: ViewModel() {
    private val searchText: ObservableField<String> = ObservableField("")

    /**
     * Starts as the string "non_searching"; states are plain strings chosen by callers.
     */
    private val searchState:ObservableField<String> = ObservableField("non_searching")

    private val resultList: ObservableField<List<ListItem>> = ObservableField(emptyList())

    private val emptyFlag = ObservableBoolean(false)
    private val loadingFlag = ObservableBoolean(false)
    private val hasMoreFlag = ObservableBoolean(false)
    private val errorFlag = ObservableBoolean(false)
    private val allFlag = ObservableBoolean(false)

    private var scopeKey: String = "all"

    fun getSearchText() = searchText
    fun getSearchState() = searchState
    fun getScopeKey() = scopeKey

    fun getResultList() = resultList

    /**
     * True gives VISIBLE and false gives INVISIBLE, so a hidden list still keeps its layout space.
     */
    fun getListVisibility(list: Boolean): Int = if (list) View.VISIBLE else View.INVISIBLE

    fun getLoadingFlag(): ObservableBoolean = loadingFlag
    fun getEmptyFlag(): ObservableBoolean = emptyFlag

    fun getHasMoreFlag(): ObservableBoolean = hasMoreFlag

    fun getErrorFlag(): ObservableBoolean = errorFlag
    fun getAllFlag(): ObservableBoolean = allFlag

    fun setScopeKey(key: String) {
        scopeKey = key
    }

    fun setSearchState(currentState: String) {
        searchState.set(currentState)
    }

    fun setSearchText(currentText: String) {
        searchText.set(currentText)
    }

    fun setLoading(loading: Boolean){
        loadingFlag.set(loading)
    }

    fun setEmpty(e : Boolean) {
        emptyFlag.set(e)
    }

    fun setHasMore(more: Boolean) {
        hasMoreFlag.set(more)
    }

    fun setAll(all: Boolean) {
        allFlag.set(all)
    }


}
