package com.dorvoza.readawrite.ui.store.searchnew

/**
 * What a search text is matched against; key is the search_type value the search API takes and
 * the tab name of the search screen.
 */
enum class SearchType(val key: String) {
    ALL("all"),
    TAG("searchTag"),
    ARTICLE_NAME("articleName"),
    AUTHOR_NAME("authorName"),
    SUMMARY("summaryStory");

    companion object {
        /** The type a plain search uses: everything. */
        @JvmStatic
        fun defaultType(): SearchType = ALL

        /** The type of a tab name, or ALL when none matches. */
        @JvmStatic
        fun fromKey(key: String?): SearchType = values().firstOrNull { it.key == key } ?: ALL
    }
}
