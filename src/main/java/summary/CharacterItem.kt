/*
 * Lets the summary list compare character rows: the same character id means the same row, which is
 * redrawn only when the character model compares unequal.
 */
package summary

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/** A chat character row of a work's summary. */
class CharacterItem(val character: BrabeRioCharacterModel) : ListItem {
    override val layoutId: Int get() = R.layout.summary_row_item

    override fun isSameItem(item: ListItem): Boolean = item is CharacterItem && item.character.id == character.id

    override fun isSameContent(item: ListItem): Boolean = item is CharacterItem && item.character == character
}
