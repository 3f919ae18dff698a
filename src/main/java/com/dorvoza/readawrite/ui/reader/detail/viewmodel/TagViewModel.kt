package com.dorvoza.readawrite.ui.reader.detail.viewmodel

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * One tag shown as a chip: [tagName] with its [tagId] in the tag group [tagGroupId], and the
 * server's [tagData] it came from. The chip's look is set with [setStyle]; [count] is a number
 * shown beside it and [selected] whether it is picked.
 *
 * @param groupName the name of the tag's group, when the caller knows it
 *
 * It travels in a bundle (the novel editor keeps its chosen tags there) with its name, ids, group
 * name, tag data and selection; its look is not kept.
 */
open class TagViewModel(
    val tagName: String,
    val tagId: Int,
    val tagGroupId: Int,
    val groupName: String? = null,
    val tagData: TagData? = null,
    isSelected: Boolean = false,
) : ListItem, Parcelable {

    /** A tag made from its display [text], its [id] and the group ([categoryId]) it is in. */
    constructor(text: String, id: Int, categoryId: Int, tagData: TagData?, isSelected: Boolean) :
        this(text, id, categoryId, null, tagData, isSelected)

    /** The tag's name, as shown. */
    val name: String
        get() = tagName

    /** The tag's id. */
    val id: Int
        get() = tagId

    /** The id of the tag's group. */
    val groupId: Int
        get() = tagGroupId

    val selected = ObservableBoolean(isSelected)

    val isSelected: Boolean
        get() = selected.get()

    /** A number shown with the tag (e.g. how many stories carry it); 0 shows none. */
    val count = ObservableInt(0)

    /** The text size in sp; 0 keeps the layout's own. */
    val textSize = ObservableInt(0)

    val paddingHorizontal = ObservableInt(0)
    val background = ObservableField<Drawable>()
    val textColor = ObservableInt(0)
    val coverColor = ObservableInt(0)

    override val layoutId: Int
        get() = 2131558471

    /**
     * Sets the chip's look: [paddingHorizontal] in px on each side, its [background], the colour
     * of its name ([textColor]) and of the count beside it ([coverColor]).
     */
    fun setStyle(paddingHorizontal: Int, background: Drawable?, textColor: Int, coverColor: Int) {
        this.paddingHorizontal.set(paddingHorizontal)
        this.background.set(background)
        this.textColor.set(textColor)
        this.coverColor.set(coverColor)
    }

    fun select() {
        selected.set(true)
    }

    fun deselect() {
        selected.set(false)
    }

    /** The same tag: same id in the same group. */
    override fun isSameItem(item: ListItem): Boolean =
        item is TagViewModel && item.tagId == tagId && item.tagGroupId == tagGroupId

    /** Drawn alike: same name, count and selection. */
    override fun isSameContent(item: ListItem): Boolean =
        item is TagViewModel && item.tagName == tagName && item.count.get() == count.get() &&
            item.isSelected == isSelected

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tagName)
        dest.writeInt(tagId)
        dest.writeInt(tagGroupId)
        dest.writeString(groupName)
        dest.writeParcelable(tagData, flags)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagViewModel> {
            override fun createFromParcel(source: Parcel): TagViewModel = TagViewModel(
                source.readString().orEmpty(), source.readInt(), source.readInt(), source.readString(),
                source.readParcelable(TagData::class.java.classLoader), source.readInt() == 1
            )

            override fun newArray(size: Int): Array<TagViewModel?> = arrayOfNulls(size)
        }
    }
}
