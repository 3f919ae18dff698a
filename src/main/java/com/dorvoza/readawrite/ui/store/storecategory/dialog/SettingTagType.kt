package com.dorvoza.readawrite.ui.store.storecategory.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which tags the tag-setting dialog edits; payload is null when nothing is picked yet.
 */
sealed class SettingTagType : Parcelable {

    /** The category's sub-categories. */
    @Parcelize
    data class TypeSubCategory(val payload: InitialPayload.SubCategory?) : SettingTagType()

    /** Fan tags, on a fan-fiction page. */
    @Parcelize
    data class TypeFanTag(val payload: InitialPayload.NormalOrFanTag?) : SettingTagType()

    /** Tags on any other page. */
    @Parcelize
    data class TypeNormal(val payload: InitialPayload.NormalOrFanTag?) : SettingTagType()
}
