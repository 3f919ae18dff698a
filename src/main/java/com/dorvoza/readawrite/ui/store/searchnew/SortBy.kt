package com.dorvoza.readawrite.ui.store.searchnew

/**
 * Sort orders of a search. key is the sort_by value the search API takes; title is what the sort
 * sheet shows. ARTICLE_NAME is the default.
 */
enum class SortBy(val key: String, val title: String) {
    ARTICLE_NAME("article_name", "ชื่อเรื่อง"),
    VIEW_COUNT("view_count", "ยอดวิว"),
    RATING_COUNT("rating_count", "ยอดโหวต"),
    FIRST_PUBLISHED("first_published", "เผยแพร่ล่าสุด"),
    EDIT_DATE("edit_date", "อัปเดตล่าสุด");

    /** Same text as [title]; the sort sheet reads it under this name. */
    val label: String
        get() = title

    companion object {
        /** The sort with this API key, or ARTICLE_NAME when none matches. */
        @JvmStatic
        fun fromKey(key: String?): SortBy = values().firstOrNull { it.key == key } ?: ARTICLE_NAME
    }
}
