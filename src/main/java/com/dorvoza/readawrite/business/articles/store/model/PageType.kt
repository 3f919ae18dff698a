package com.dorvoza.readawrite.business.articles.store.model

import android.os.Parcelable
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import kotlinx.parcelize.Parcelize

/**
 * Which part of the store a page shows. FANFIC may be narrowed to one article kind; the others
 * are single objects. key is the page type's name in API requests; title is what tabs show.
 * Parcelable, so a page type can travel in fragment arguments.
 */
sealed class PageType(val key: String, val title: String) : Parcelable {

    @Parcelize
    object ALL : PageType("ALL", "ทั้งหมด")

    @Parcelize
    object ORIGINAL : PageType("ORIGINAL", "ออริจินัล")

    @Parcelize
    object CARTOON : PageType("CARTOON", "การ์ตูน")

    /**
     * Fan fiction, of one kind when articleSpecies is set, of every kind otherwise.
     */
    @Parcelize
    data class FANFIC(val articleSpecies: ArticleSpecies? = null) : PageType("FANFIC", "แฟนฟิค")
}
