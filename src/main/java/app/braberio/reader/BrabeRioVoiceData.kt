/*
 * Holds one voice message of a chat-novel chapter as a value; side and speaker changes return
 * copies with one field replaced, the id and voice carried over, leaving this entry unchanged.
 */
package app.braberio.reader

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel

/**
 * Voice message: [voice] read aloud for [duration] seconds, sent by [character] on the
 * [gravity] side.
 */
data class BrabeRioVoiceData(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val gravity: BrabeRioMessageAlign,
    val voice: MockVoiceModel,
    val duration: Int,
) : BrabeRioItemModel {
    /**
     * Another name for character; a copy from withNewCharacter changes both.
     */
    val sender: BrabeRioCharacterModel
        get() = character

    fun alignedLeft(): BrabeRioVoiceData = copy(gravity = BrabeRioMessageAlign.LEFT)

    fun alignedRight(): BrabeRioVoiceData = copy(gravity = BrabeRioMessageAlign.RIGHT)

    fun withNewCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioVoiceData = copy(character = newCharacter)
}
