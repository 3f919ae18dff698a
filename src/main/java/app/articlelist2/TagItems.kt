/*
 * Converts between several tag models and CategoryArticleTagAdapterItem, the chip item used by the
 * tag adapters. Each builder copies the name and ids, fills a missing name with an empty string
 * and missing ids with -1, and stores a TagData in originalData so toTagDataList can recover it.
 * Callers choose selectability, removability and text size. toPinFanTags goes the other way,
 * turning chips back into pinned fan tags with their color as hex.
 */
package app.articlelist2

import android.graphics.Color
import app.event.colorToHex
import com.dorvoza.readawrite.dataaccess.webservice.myapi.FanTagType
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinFanTagData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinTagData
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.mapToTagData
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.CategoryTag
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem
import com.dorvoza.readawrite.ui.store.storecategory.adapter.SettingPinTagAdapterItem
import com.dorvoza.readawrite.ui.store.storecategory.adapter.TagTextSize
import managecategory.CategoryColor

/**
 * Produces public, non-fan chips with no color. Both flags default to off and the size defaults to
 * medium.
 */
fun List<TagData>.toCategoryArticleItems(
        isSelectable: Boolean = false,
        isRemovable: Boolean = false,
        tagTextSize: TagTextSize = TagTextSize.TAG_MEDIUM_SIZE
): List<CategoryArticleTagAdapterItem> {
    return this.map { item: TagData ->
        CategoryArticleTagAdapterItem(
                name = item.tag_name ?: "",
                id = item.tag_id,
                tagGroupId = item.tag_group_id,
                color = null,
                isPublic = true,
                isFanTag = false,
                textSizeType = tagTextSize,
                isSelectable = isSelectable,
                isRemovable = isRemovable,
                originalData = item
        )
    }
}


fun List<PinTagData>.toPinTagItems(
        isFanTag: Boolean,
        isSelectable: Boolean = false,
        isRemovable: Boolean = false,
        tagTextSize: TagTextSize = TagTextSize.TAG_MEDIUM_SIZE
): List<CategoryArticleTagAdapterItem> {
    return map {
        // A missing targetId or tagGroupId becomes -1, so several incomplete pins can share the id
        // -1.
        CategoryArticleTagAdapterItem(
                name = it.name ?: "",
                id = it.targetId ?: -1,
                tagGroupId = it.tagGroupId ?: -1,
                isPublic = true,
                isFanTag = isFanTag,
                color = if (isFanTag) {
                    (it as? PinFanTagData)?.color?.let { _ ->
                        Color.parseColor("#${((it as PinFanTagData).color)}")
                    } ?: CategoryColor.BLUE.color
                } else {
                    null
                },
                textSizeType = tagTextSize,
                isSelectable = isSelectable,
                isRemovable = isRemovable,
                originalData = it.mapToTagData()
        )
    }
}

/**
 * Article tag chips are never public. They are removable only at large text size, and
 * selectability keeps the item's default.
 */
fun List<TagData>.toArticleTagItems(
        isFanTag: Boolean,
        tagTextSize: TagTextSize
): List<CategoryArticleTagAdapterItem> {
    return this.map { item: TagData ->
        CategoryArticleTagAdapterItem(
                name = item.tag_name ?: "",
                id = item.tag_id,
                tagGroupId = item.tag_group_id,
                isPublic = false,
                isFanTag = isFanTag,
                textSizeType = tagTextSize,
                isRemovable = tagTextSize == TagTextSize.TAG_LARGE_SIZE,
                originalData = item
        )
    }
}

/**
 * Every result gets the type MY_PIN_FAN_TAG, and a null chip color stays null.
 */
fun List<CategoryArticleTagAdapterItem>.toPinFanTags(): List<PinFanTagData> {
    return this.map {
        PinFanTagData(targetId = it.id, name = it.name, tagGroupId = it.tagGroupId, color = it.color?.colorToHex(), type = FanTagType.MY_PIN_FAN_TAG)
    }
}

/**
 * Follows the same rules as toArticleTagItems, except that a missing tagId or tagGroupId becomes
 * -1 and the tag goes through mapToTagData.
 */
fun List<CategoryTag>.toCategoryTagItems(isFanTag: Boolean, tagTextSize: TagTextSize = TagTextSize.TAG_MEDIUM_SIZE): List<CategoryArticleTagAdapterItem> {
    return this.map { categoryTag ->
        CategoryArticleTagAdapterItem(
            name = categoryTag.tagName ?: "",
            id = categoryTag.tagId ?: -1,
            tagGroupId = categoryTag.tagGroupId ?: -1,
            isPublic = false,
            isFanTag = isFanTag,
            textSizeType = tagTextSize,
            isRemovable = tagTextSize == TagTextSize.TAG_LARGE_SIZE,
            originalData = categoryTag.mapToTagData(),
        )
    }
}

fun List<CategoryArticleTagAdapterItem>.toTagDataList(): List<TagData> {
    return map { it.originalData }
}

/**
 * Settings chips are always public, large, selectable and removable. postTotal and originalData
 * are carried over, and the caller supplies the color.
 */
fun SettingPinTagAdapterItem.toSettingPinTagItem(
    isFanTag: Boolean,
    color: Int?,
): CategoryArticleTagAdapterItem {
    return CategoryArticleTagAdapterItem(
        name = name,
        id = id,
        tagGroupId = tagGroupId,
        postTotal = postTotal,
        isPublic = true,
        isFanTag = isFanTag,
        textSizeType = TagTextSize.TAG_LARGE_SIZE,
        isSelectable = true,
        isRemovable = true,
        originalData = originalData,
        color = color
    )
}
