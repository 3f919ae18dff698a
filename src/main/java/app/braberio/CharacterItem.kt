/*
 * Wraps a character model as a list row. The name, thumbnail, description and hasImage are copied
 * once at construction, and selected is observable so that toggling it can update a bound view.
 * Rows are matched by model id.
 */
package app.braberio

import app.list.ListItem
import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

class CharacterItem(val model: BrabeRioCharacterModel, selected: Boolean) :
    ListItem {
    val name: String

    val thumbnail: String

    val description: String

    val selected: ObservableBoolean

    val hasImage: Boolean

    override val layoutId: Int
        get() = 2131559087

    override fun isSameItem(item: ListItem): Boolean {
        return item is CharacterItem && item.model.id == model.id
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        // Only the name is compared, so a row whose name is unchanged counts as having the same
        // content.
        return item is CharacterItem && item.model.name == model.name
    }

    init {
        name = model.name
        thumbnail = model.thumbnail
        description = model.description
        this.selected = ObservableBoolean(selected)
        hasImage = model.hasImage
    }
}
