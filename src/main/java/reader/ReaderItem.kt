package reader

import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * One character of a chat novel as the writer's character list saves it: its number (the
 * position it is saved under, which is the character's id) and its name as the text.
 */
data class ReaderItem(
    var position: Int,
    val text: String
) {
    /** A character the editor shows, saved under its own id and name. */
    constructor(model: BrabeRioCharacterModel) : this(model.id, model.name)

    /** The character's id, which is the number it is saved under. */
    val id: Int get() = position

    /** Saves the character under another number, as when a new one takes its place. */
    fun changeId(newId: Int) {
        position = newId
    }
}
