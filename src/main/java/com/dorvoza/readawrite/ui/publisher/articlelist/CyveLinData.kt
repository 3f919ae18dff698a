package com.dorvoza.readawrite.ui.publisher.articlelist

import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * One entry of the author filter of a publisher's article list: a pen name with its article
 * count. An empty authorGuid stands for all of the publisher's authors.
 */
data class CyveLinData(
    val authorGuid: String?,
    val authorName: String?,
    val articlesCount: Int
) {
    fun isAll(): Boolean = authorGuid.isNullOrEmpty()

    /** The name with the article count, e.g. "Two Quills (3)". */
    fun displayText(): String = "${authorName.orEmpty()} ($articlesCount)"

    companion object {
        /** The name of the entry standing for all authors. */
        @JvmStatic
        fun getAllAuthorsName(): String = ResourceUtils.getString(R.string.cyvelin_all_authors)

        /** Shown when no entry stands for all authors. */
        @JvmStatic
        fun defaultText(): String = getAllAuthorsName()
    }
}
