package com.dorvoza.readawrite.ui.store.storecategory.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tag-setting dialog's argument: the category page it was opened from (translated works or
 * not, group and category ids) and what it edits.
 */
@Parcelize
data class StoreCategorySettingTagType(
    val isTranslate: Boolean?,
    val categoryGroupId: Int,
    val categoryId: Int,
    private val settingType: SettingTagType,
) : Parcelable {

    fun settingType(): SettingTagType = settingType

    /**
     * How many may be picked at once; 0 for no limit. Sub-categories take two at most, as the
     * filter sheet allows.
     */
    fun maxCount(): Int = if (settingType is SettingTagType.TypeSubCategory) MAX_SUB_CATEGORIES else 0

    /** How many fan tags may be picked; 0 when the dialog edits no fan tags. */
    fun fanCount(): Int = if (settingType is SettingTagType.TypeFanTag) MAX_FAN_TAGS else 0

    /** Tags can be searched by name; sub-categories are a fixed list and cannot. */
    fun searchEnabled(): Boolean = settingType !is SettingTagType.TypeSubCategory

    private companion object {
        const val MAX_SUB_CATEGORIES = 2
        const val MAX_FAN_TAGS = 10
    }
}
