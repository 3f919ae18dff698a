package com.dorvoza.readawrite.ui.braberio

import app.braberio.reader.BrabeRioItemModel
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign

/**
 * Text message [message] said by [character] on the [align] side. When [floatEnabled], the
 * message floats over the chat at [floatValue] (a fraction of the screen height).
 */
data class BrabeRioTextMessageModel(
    override val id: Int,
    val character: BrabeRioCharacterModel,
    val align: BrabeRioMessageAlign,
    val message: String,
    val floatEnabled: Boolean = false,
    val floatValue: Float? = null,
) : BrabeRioItemModel {

    fun messageText(): String = message

    fun isFloatEnabled(): Boolean = floatEnabled

    fun floatValue(): Float? = floatValue

    fun withFloatValue(value: Float?): BrabeRioTextMessageModel =
        copy(floatEnabled = value != null, floatValue = value)

    fun changePrevious(): BrabeRioTextMessageModel = copy(align = BrabeRioMessageAlign.LEFT)

    fun changeNext(): BrabeRioTextMessageModel = copy(align = BrabeRioMessageAlign.RIGHT)

    fun changeCharacter(newCharacter: BrabeRioCharacterModel): BrabeRioTextMessageModel = copy(character = newCharacter)
}
