package com.dorvoza.readawrite.ui.reader.detail

import androidx.fragment.app.Fragment

/**
 * Hosts the article detail pages of a store section, one ArticleDetailFragment a page; a page
 * asks it whether its article is the one on screen.
 */
open class ArticleDetailPagerFragment : Fragment() {

    /** The article guid of the page on screen; null before the first page shows. */
    var currentObriZa: String? = null

    fun isCurrentArticle(obriZa: String): Boolean = currentObriZa == obriZa
}
