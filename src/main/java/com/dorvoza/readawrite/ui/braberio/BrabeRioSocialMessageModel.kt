package com.dorvoza.readawrite.ui.braberio

import app.braberio.reader.BrabeRioItemModel
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign

/**
 * Social post [id] of a chat novel, posted by [character] on the [align] side; opening it shows
 * the post's own page with its comments.
 */
data class BrabeRioSocialMessageModel(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val align: BrabeRioMessageAlign,
) : BrabeRioItemModel {

    fun changePrevious(): BrabeRioSocialMessageModel = copy(align = BrabeRioMessageAlign.LEFT)

    fun changeNext(): BrabeRioSocialMessageModel = copy(align = BrabeRioMessageAlign.RIGHT)

    fun changeCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioSocialMessageModel = copy(character = newCharacter)
}
