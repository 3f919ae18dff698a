package com.dorvoza.readawrite.ui.store.storecategory.dialog

import android.os.Parcelable
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import kotlinx.parcelize.Parcelize

/**
 * What the tag-setting dialog opens with, so it shows the category page's current picks.
 */
sealed class InitialPayload : Parcelable {

    /** The page's sub-categories and the ids of those picked. */
    @Parcelize
    data class SubCategory(val selectedIds: List<Int>, val tags: List<TagData>) : InitialPayload()

    /**
     * The page's tags, those picked, and the tags related to them (all, and by tag id).
     */
    @Parcelize
    data class NormalOrFanTag(
        val tags: List<TagData?>,
        val selectedTags: List<TagData>,
        val relateTags: List<RelateTags>,
        val relateTagMap: Map<Int, List<RelateTags>>,
    ) : InitialPayload()
}
