/*
 * Holds one genre tag for a grid list, with a display name, theme-dependent colors and diff checks
 * by id and category name. Its hand-written Parcelable code must read fields in the same order
 * that writeToParcel writes them, with a presence flag before the optional value.
 */
package com.dorvoza.readawrite.ui.store.home.lunarwrite.viewmodel

import app.list.ListItem
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.dorvoza.readawrite.R
import common.ResourceHelper

class LunarWriteHomeGenreItemViewModel(
    val id: Int,
    val categoryName: String,
    shortName: String,
    private val defaultColor: Int,
    private val optionalValue: Int?,
) : Parcelable, ListItem {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LunarWriteHomeGenreItemViewModel> {
            override fun createFromParcel(`in`: Parcel): LunarWriteHomeGenreItemViewModel =
                LunarWriteHomeGenreItemViewModel(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readInt().let { if (it == 0) null else `in`.readInt() },
                )

            override fun newArray(size: Int): Array<LunarWriteHomeGenreItemViewModel?> = arrayOfNulls(size)
        }
    }

    private val shortName: String = shortName

    /**
     * Both values are fixed at construction from the theme mode at that moment, so a later theme
     * change does not update them.
     */
    val textColor = if (ResourceHelper.getThemeMode() == 3) Color.parseColor("#3B3B3B") else defaultColor
    val backgroundRes = if (ResourceHelper.getThemeMode() == 3) R.drawable.bg_tag_lunarwrite else ResourceHelper.resolveAttribute(R.attr.tag_button_drawable)

    /**
     * Example: shortName "" with categoryName "Drama" yields "Drama", while any non-empty
     * shortName wins.
     */
    fun getDisplayName(): String = shortName.ifEmpty { categoryName }

    override fun isItemTheSame(item: ListItem): Boolean {
        return item is LunarWriteHomeGenreItemViewModel && this.id == item.id
    }

    /**
     * Only categoryName counts, so a changed shortName or color alone is not a content change.
     */
    override fun isContentTheSame(item: ListItem): Boolean {
        return item is LunarWriteHomeGenreItemViewModel && this.categoryName == item.categoryName
    }

    override fun getLayoutRes(): Int = R.layout.grid_item_publisher_category

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(categoryName)
        dest.writeString(shortName)
        dest.writeInt(defaultColor)
        dest.writeInt(if (optionalValue == null) 0 else 1)
        optionalValue?.let { dest.writeInt(it) }

    }

}
