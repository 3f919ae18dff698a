package ui.store.search.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Shared by a reading list screen and the store search it opens (activity scope): the guids
 * already in the list ([items], which the search leaves out) and the guids picked to add
 * ([selectedItems]).
 */
class ArticleSearchViewModel : ViewModel() {
    var items: List<String> = emptyList()
    var selectedItems: MutableList<String>? = ArrayList()

    /** The guids the search leaves out: those already in the list. */
    val excludedGuids: List<String>
        get() = items

    /** The guids picked so far. */
    val articleGuids: MutableList<String>?
        get() = selectedItems

    /** How many articles the list would hold with the picked ones. */
    val articleCount: Int
        get() = items.size + (selectedItems?.size ?: 0)
}
