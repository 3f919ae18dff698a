package com.dorvoza.readawrite.ui.store

import app.list.ItemViewModelBase

/**
 * Helpers for the article lists of the store and search screens.
 */
object StoreArticleUtils {

    /**
     * The index in [items] of the row showing the article with this guid, or 0 when no row does,
     * so the detail screen opens on the first article.
     */
    @JvmStatic
    fun indexOfArticle(items: List<Any?>, obriZa: String?): Int {
        val index = items.indexOfFirst { (it as? ItemViewModelBase)?.getArticle()?.obriZa == obriZa }
        return if (index < 0) 0 else index
    }
}
