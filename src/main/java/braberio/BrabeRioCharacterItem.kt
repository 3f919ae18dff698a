package braberio

import app.braberio.CreateBrabeRioMessageViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * One character in the popup that changes who says [message] (a message of the chat). Picking it
 * gives the message to [model]; [isSelected] marks the character who says it now.
 */
class BrabeRioCharacterItem(
    val model: BrabeRioCharacterModel,
    val message: CreateBrabeRioMessageViewModel,
    val isSelected: Boolean,
) : IBaseAdapterItemWithDiffCallback {

    override val viewTypeLayoutId: Int
        get() = R.layout.recyclerview_item_create_chat_novel_character_select

    override fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BrabeRioCharacterItem && item.model.id == model.id && item.message.id == message.id

    override fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BrabeRioCharacterItem && item.model == model && item.isSelected == isSelected
}
