/*
 * Holds one GIF message of a chat-novel chapter as a value; side and speaker changes return copies
 * with one field replaced, leaving this entry unchanged.
 */
package app.braberio.reader

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * GIF message sent by [character] on the [align] side. [previewGifImage] is the GIF's URL.
 */
data class BrabeRioGifModel(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val align: BrabeRioMessageAlign,
    val previewGifImage: String,
    val height: Int,
    val width: Int,
    val showCharacterPortrait: Boolean,
    val showCharacterYourNameVersion: Int,
) : BrabeRioItemModel {
    /**
     * Same string as previewGifImage, read each time; no separate field backs it.
     */
    val gifImageUrl: String
        get() = previewGifImage

    /**
     * Other fields, id included, carry over unchanged.
     */
    fun copyForLeft(): BrabeRioGifModel = copy(align = BrabeRioMessageAlign.LEFT)

    fun copyForRight(): BrabeRioGifModel = copy(align = BrabeRioMessageAlign.RIGHT)

    fun withCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioGifModel = copy(character = newCharacter)
}
