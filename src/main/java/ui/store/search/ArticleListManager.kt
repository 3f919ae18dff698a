/*
 * Edits the rows of an optional list adapter, either by removing rows by guid or by swapping two
 * positions. Each edit builds a new list, submits it and sets the loading flag to true.
 */
package ui.store.search

import androidx.databinding.ObservableBoolean
import app.list.ListItem
import ui.store.search.item.ArticleItemViewModel
import adapter.AdapterUtils

class ArticleListManager(val listAdapter: AdapterUtils?) {
    val loading: ObservableBoolean = ObservableBoolean(false)

    /** The adapter of the rows being edited. */
    val adapter: AdapterUtils?
        get() = listAdapter

    /** A row dragged from [fromPosition] onto [toPosition] trades places with the row there. */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean = swapItems(fromPosition, toPosition)

    /**
     * Rows that are not ArticleItemViewModel always stay, and the flag is set even when there is
     * no adapter.
     */
    fun removeArticle(obriZa: String) {
        listAdapter?.run {
            items
                    .filterNot { (it as? ArticleItemViewModel)?.guid == obriZa }
                    .let { submitList(it) }
        }

        loading.set(true)
    }

    /**
     * Returns false when there is no adapter or no rows, and positions out of range throw. Reads
     * come from the untouched snapshot, so [A,B,C] with 0 and 2 goes to [B,C], [C,B,C], [C,B],
     * then [C,B,A].
     */
    fun swapItems(fromPosition: Int, toPosition: Int): Boolean {
        val items = listAdapter?.items

        if (items.isNullOrEmpty()) {
            return false
        }

        listAdapter?.run {
            items.let {
                ArrayList<ListItem>().apply {
                    addAll(it)

                    removeAt(fromPosition)
                    add(fromPosition, items[toPosition])

                    removeAt(toPosition)
                    add(toPosition, items[fromPosition])
                }
            }.let {
                submitList(it.toList())
            }

            loading.set(true)
        }


        return true
    }
}
