/*
 * Base list row for a character model, where two rows are the same item when their model ids
 * match.
 */
package app.braberio

import app.list.ListItem
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

abstract class BrabeRioCharacterItem(
    open val model: BrabeRioCharacterModel,
) : ListItem {
    override fun isSameItem(item: ListItem): Boolean {
        return item is BrabeRioCharacterItem && item.model.id == model.id
    }

    /**
     * True for any item that is not a character item; otherwise false only when subtitle, title or
     * visibility differ.
     */
    override fun isSameContent(item: ListItem): Boolean {
        return !(item is BrabeRioCharacterItem && (
                item.model.subtitle != model.subtitle ||
                        item.model.title != model.title ||
                        item.model.isVisible != model.isVisible)
                )
    }
}
