package app.braberio.reader

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * Picture message sent by [character] on the [align] side, with an optional title and
 * description under it.
 */
data class BrabeRioImageModel(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val align: BrabeRioMessageAlign,
    val imageUrl: String,
    val width: Int,
    val height: Int,
    val title: String? = null,
    val description: String? = null,
) : BrabeRioItemModel {

    fun copyForLeft(): BrabeRioImageModel = copy(align = BrabeRioMessageAlign.LEFT)

    fun copyForRight(): BrabeRioImageModel = copy(align = BrabeRioMessageAlign.RIGHT)

    fun withCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioImageModel = copy(character = newCharacter)
}
