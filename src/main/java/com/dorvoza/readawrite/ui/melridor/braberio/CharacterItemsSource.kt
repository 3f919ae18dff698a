package com.dorvoza.readawrite.ui.melridor.braberio

import braberio.BrabeRioCharacterItem
import app.braberio.CreateBrabeRioMessageViewModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import viewmodel.ItemsSource

/**
 * One item per character, all tied to the same message and built with the flag false.
 */
class CharacterItemsSource(
    characters: List<BrabeRioCharacterModel>,
    message: CreateBrabeRioMessageViewModel,
) : ItemsSource {
    override val items: List<IBaseAdapterItemWithDiffCallback> = characters.map { BrabeRioCharacterItem(it, message, false) }

    /**
     * No character row can be selected through this source.
     */
    override fun itemSelectable(item: IBaseAdapterItemWithDiffCallback): Boolean = false
}
