package com.dorvoza.readawrite.ui.melridor.braberio

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioTextMessageModel
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * One message of the chapter in the chat editor's list: who says it and what, on the side the
 * message stands. A sticker or picture message shows [BrabeRioTextMessageModel.message] as its
 * address.
 */
class CreateBrabeRioMessageItem(
    val model: BrabeRioTextMessageModel,
    val type: String,
) : IBaseAdapterItemWithDiffCallback {

    val characterName: String
        get() = model.character.name

    val message: String
        get() = model.message

    /** Messages of the chapter's main character stand on the right. */
    val isRight: Boolean
        get() = model.align == BrabeRioMessageAlign.RIGHT

    override val viewTypeLayoutId: Int
        get() = R.layout.chat_novel_create_message_content

    override fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CreateBrabeRioMessageItem && item.model.id == model.id

    override fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CreateBrabeRioMessageItem && item.model == model && item.type == type
}

/**
 * A character of the chapter in the editor's character list; the [isSelected] one says the next
 * message.
 */
class CreateBrabeRioSpeakerItem(
    val model: BrabeRioCharacterModel,
    val isSelected: Boolean,
) : IBaseAdapterItemWithDiffCallback {

    val name: String
        get() = model.name

    override val viewTypeLayoutId: Int
        get() = R.layout.chat_novel_message_character_name

    override fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CreateBrabeRioSpeakerItem && item.model.id == model.id

    override fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is CreateBrabeRioSpeakerItem && item.model == model && item.isSelected == isSelected
}
