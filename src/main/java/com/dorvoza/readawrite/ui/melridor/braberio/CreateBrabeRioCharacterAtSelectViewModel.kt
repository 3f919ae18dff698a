package com.dorvoza.readawrite.ui.melridor.braberio

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * A character offered while the writer types "@" in the message box: [position] is where the "@"
 * stands in the text, [query] what was typed after it, and [name] the character's name that
 * replaces the query when the character is picked.
 */
data class CreateBrabeRioCharacterAtSelectViewModel(
    val position: Int,
    val query: String,
    val name: String,
) : IBaseAdapterItemWithDiffCallback {

    override val viewTypeLayoutId: Int
        get() = R.layout.recyclerview_item_create_chat_novel_at_character_select

    override fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CreateBrabeRioCharacterAtSelectViewModel && item.name == name

    override fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item == this
}
