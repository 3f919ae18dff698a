package app.braberio.reader

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * A message of a kind this version cannot show. Its [rawJson] is kept so saving the chapter
 * writes it back unchanged.
 */
data class BrabeRioUnsupportedModel(
    override val id: Int,
    val character: BrabeRioCharacterModel?,
    val align: BrabeRioMessageAlign,
    val rawJson: String,
) : BrabeRioItemModel {

    fun changePrevious(): BrabeRioUnsupportedModel = copy(align = BrabeRioMessageAlign.LEFT)

    fun changeNext(): BrabeRioUnsupportedModel = copy(align = BrabeRioMessageAlign.RIGHT)

    fun changeCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioUnsupportedModel = copy(character = newCharacter)
}
