/*
 * Turns three kinds of tag data into TagViewModel list items. Each tag is mapped to the tag data
 * type TagViewModel takes, then styled through setStyle. Plain tags get a fixed gray-bordered
 * look. Pin tags and related tags take their padding from the caller and set a count. Related tags
 * also pick their background and colours from the selection flags.
 */
package app.article

import app.event.ResourceUtils
import app.event.orEmpty
import common.ResourceHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinFanTagData
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToTagData
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToNewTagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import app.list.ListItem

/**
 * Null tag names become empty strings via orEmpty; the padding and background are looked up again
 * for every tag.
 */
fun List<TagData>.createTagItems(): List<ListItem> {
    return map { tagData ->
        TagViewModel(tagName = orEmpty(tagData.tag_name),
                tagId = tagData.tag_id,
                tagGroupId = tagData.tag_group_id,
                tagData = tagData.mapToNewTagData()).also {
            val paddingHorizontal = ResourceUtils.getDimension(R.dimen.tag_entity_horizontal_padding).toInt()
            val background = ResourceHelper.getDrawable(R.drawable.bg_tag_0_5dp_gray_90_border)
            it.setStyle(paddingHorizontal,
                    background,
                    ResourceHelper.getColor(R.attr.colorReadaWriteTextColorDarkGray),
                    ResourceHelper.getColor(R.attr.colorReadaWriteTextColorDarkGray))
        }
    }
}

fun List<PinFanTagData>.createPinFanTagItems(paddingHorizontal: Int,
                                            count: Int): List<ListItem> {
    // Missing names become empty strings and missing ids become -1; the same count is set on every
    // item in the list.
    return map { tagData ->
        TagViewModel(tagName = tagData.name ?: "",
                tagId = tagData.targetId ?: -1,
                tagGroupId = tagData.tagGroupId ?: -1,
                tagData = tagData.mapToTagData()).also {
            it.setStyle(paddingHorizontal,
                    ResourceUtils.getResourcesDrawable(R.drawable.bg_pin_tag_1dp_gray_a_border),
                    ResourceHelper.getColor(R.attr.colorReadaWriteTextColorLightBlue),
                    ResourceHelper.getColor(R.attr.colorReadaWriteTextColorTitleBlack))

            it.count.set(count)
        }
    }
}

fun RelateTags.createRelateTagItem(paddingHorizontal: Int,
                                   count: Int,
                                   isSelected: Boolean,
                                   isClicked: Boolean): ListItem {
    // Builds a single item, not a list; a null name and null ids map to an empty string and -1, as
    // in the pin tag factory.
    return TagViewModel(tagName = this.tagName ?: "",
            tagId = this.tagId ?: -1,
            tagGroupId = this.tagGroupId ?: -1,
            tagData = this.mapToTagData()).also {
        // The background and the first colour depend only on isSelected.
        val background = ResourceUtils.getResourcesDrawable(if (isSelected) R.drawable.bg_tag_specie_selected else R.drawable.bg_tag_specie_not_selected)
        val startTextColor = ResourceHelper.getColor(if (isSelected) R.attr.colorReadaWriteTextColorDarkPurple else R.attr.colorReadaWriteTextColorLightBlue)
        // isClicked matters only when selected: selected and clicked gives title black, selected
        // alone gives purple, and unselected gives dark gray whatever isClicked is.
        val endTextColor = ResourceHelper.getColor(if (isSelected) {
            if (isClicked) {
                R.attr.colorReadaWriteTextColorTitleBlack
            } else {
                R.attr.colorReadaWriteTextColorPurple
            }
        } else {
            R.attr.colorReadaWriteTextColorDarkGray
        })

        it.setStyle(paddingHorizontal,
                background,
                startTextColor,
                endTextColor)

        it.count.set(count)
    }
}

/**
 * The tag rows of an article, for callers that name the factory: the same items as
 * List<TagData>.createTagItems().
 */
object TagItemFactory {
    /**
     * Lets Java code call TagItemFactory.createTagItems(tags) as a static method.
     */
    @JvmStatic
    fun createTagItems(tags: List<TagData>): List<ListItem> = tags.createTagItems()
}
