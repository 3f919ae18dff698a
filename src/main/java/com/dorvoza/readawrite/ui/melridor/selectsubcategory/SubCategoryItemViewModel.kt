package com.dorvoza.readawrite.ui.melridor.selectsubcategory

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * A sub-category tag the user can pick, shown in the look of the screen it is on.
 */
class SubCategoryItemViewModel(
    private val subCategory: TagData,
    val style: Styles,
) : TagViewModel(subCategory.tag_name.orEmpty(), subCategory.tag_id, subCategory.tag_group_id, null, subCategory) {

    /** Where the chip is shown, which decides its look. */
    sealed class Styles {
        /** The store's category page and its filter sheet. */
        class CachePage : Styles()
    }

    /** The server's tag this item stands for. */
    fun toTagData(): TagData = subCategory
}
