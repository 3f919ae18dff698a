package app.braberio.reader

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * Sticker message: sticker [sticker] (its number) drawn from [stickerUrl], sent by [character]
 * on the [align] side.
 */
data class BrabeRioStickerModel(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val align: BrabeRioMessageAlign,
    val sticker: Int,
    val stickerUrl: String,
) : BrabeRioItemModel {

    fun stickerId(): Int = sticker

    /** The same sticker moved to the left side. */
    fun changePrevious(): BrabeRioStickerModel = copy(align = BrabeRioMessageAlign.LEFT)

    /** The same sticker moved to the right side. */
    fun changeNext(): BrabeRioStickerModel = copy(align = BrabeRioMessageAlign.RIGHT)

    fun changeCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioStickerModel = copy(character = newCharacter)
}
