package com.dorvoza.readawrite.ui.store

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import tagstore.TagListener

/**
 * What a store category page picked, kept by key while the page lives, so a page opened again
 * (or recreated) starts from it. [listener] hears later changes.
 */
class StoreCategoryCache private constructor() {
    private val entries = HashMap<Long, StoreCategory>()

    fun map(): MutableMap<Long, StoreCategory> = entries

    class StoreCategory(
        var tags: List<TagData> = emptyList(),
        var subCategories: List<TagViewModel> = emptyList(),
        var isSearchOpen: Boolean = false,
        var listener: TagListener? = null,
    )

    companion object {
        private val instance = StoreCategoryCache()

        fun get(): StoreCategoryCache = instance
    }
}
