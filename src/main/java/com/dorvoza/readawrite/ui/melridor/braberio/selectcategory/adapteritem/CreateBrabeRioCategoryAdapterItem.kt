package com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem

import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import app.list.ListItem
import com.dorvoza.readawrite.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A row of a single-choice category list, such as the age ratings of a new work. isSupportSpecialCategory
 * tells whether the choice may go with a special category. The selected flag is screen state: it
 * is neither parcelled nor saved.
 */
@Parcelize
data class CreateBrabeRioCategoryAdapterItem(
    val id: Int,
    val title: String,
    val isSupportSpecialCategory: Boolean,
) : ListItem, Parcelable {

    @IgnoredOnParcel
    @Transient
    val selected: ObservableBoolean = ObservableBoolean(false)

    override val layoutId: Int
        get() = R.layout.recyclerview_item_category_item

    override fun isSameItem(item: ListItem): Boolean =
        item is CreateBrabeRioCategoryAdapterItem && item.id == id

    override fun hasSameContent(item: ListItem): Boolean = item == this
}
