package com.dorvoza.readawrite.ui.store

/**
 * Store data handed from a store screen to the screens it opens, which can't travel in an
 * intent: pager lists and single articles, each under a key the opener passes along.
 */
class StoreDataCache private constructor() {

    /** Lists the article detail pager pages through. */
    val pagerData: MutableMap<Long, StorePagerData> = java.util.concurrent.ConcurrentHashMap()

    /** Articles (or other store rows) opened on their own. */
    val articles: MutableMap<Long, Any> = java.util.concurrent.ConcurrentHashMap()

    companion object {
        private val instance = StoreDataCache()

        @JvmStatic
        fun getInstance(): StoreDataCache = instance
    }
}
