package com.dorvoza.readawrite.ui.store

import androidx.lifecycle.LiveData
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * A store list handed to the detail pager: its rows (each with its article, when it has one) and
 * the guids of the articles shown in the store section the list came from.
 */
class StorePagerData(
    val items: LiveData<List<Item>>,
    val attachedArticleGuids: Set<String> = emptySet()
) {
    /** One row of the list. */
    data class Item(val article: Article?)
}
