package tagstore

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * Changes to a tag filter: the fan-tag switch, a tag added from the list or by its name, and the
 * chosen sub-categories.
 */
interface TagListener {
    fun onFanTagEnabledChanged(enabled: Boolean)

    fun onTagAdded(tagData: TagData)

    fun onTagNameAdded(tagName: String)

    fun onSubCategoriesChanged(subCategories: List<TagViewModel>)
}
