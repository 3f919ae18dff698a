package com.dorvoza.readawrite.ui.store

import androidx.lifecycle.LiveData
import app.list.ListItem
import listener.RefreshListener
import listener.ScrollToPositionListener

/**
 * What a list hands the article detail screen to page through its articles: the list itself,
 * where to start, and who to tell when the shown article changes or the list needs reloading.
 * selectedArticles holds the guids of the articles selected in the list.
 */
class ArticleDetailArgs(
    val articles: LiveData<List<ListItem>>,
    val index: Int,
    val callback: ScrollToPositionListener? = null,
    val refreshListener: RefreshListener? = null,
    val selectedArticles: Set<String> = emptySet(),
) {
    /** For a list that only follows the shown position. */
    constructor(
        liveData: LiveData<List<ListItem>>,
        position: Int,
        listener: ScrollToPositionListener?,
    ) : this(liveData, position, listener, null, emptySet())

    /**
     * For a list whose owner may follow the shown position and reload the list; either listener
     * counts only if it is one. [promotedCollections] are the guids of the list's promoted articles.
     */
    constructor(
        allItems: LiveData<List<ListItem>>,
        position: Int,
        promotedArticleUpdateListener: Any?,
        articleUpdateListener: Any?,
        promotedCollections: Set<String>,
    ) : this(
        allItems,
        position,
        promotedArticleUpdateListener as? ScrollToPositionListener,
        articleUpdateListener as? RefreshListener,
        promotedCollections,
    )
}
