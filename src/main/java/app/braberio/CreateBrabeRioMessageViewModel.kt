package app.braberio

import app.braberio.reader.BrabeRioItemModel
import com.dorvoza.readawrite.business.users.UserFontSetting
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * A message row in the chat-novel editor: something a character says, shown on the left or the
 * right. Moving it to a side or giving it to another character returns a new row with the given
 * multiple-selecting status; this row stays as it is.
 *
 * Rows override these operations under any one of their names; each name defaults to the next.
 */
abstract class CreateBrabeRioMessageViewModel(
    open val model: BrabeRioItemModel,
    initialSelected: Boolean,
    initialMultipleSelectingStatus: Int,
    initialFontSize: UserFontSetting,
    initialFontType: Int,
) : BrabeRioItemViewModel(
    model,
    initialMultipleSelectingStatus,
    initialSelected,
    initialFontSize,
    initialFontType,
) {

    /** This message moved to the left side. */
    open fun asLeftAligned(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel =
        changePrevious(multipleSelectingStatus)

    open fun changePrevious(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel =
        withStatusFromLeft(multipleSelectingStatus)

    open fun withStatusFromLeft(status: Int): CreateBrabeRioMessageViewModel = this

    /** This message moved to the right side. */
    open fun asRightAligned(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel =
        changeNext(multipleSelectingStatus)

    open fun changeNext(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel =
        withStatusFromRight(multipleSelectingStatus)

    open fun withStatusFromRight(status: Int): CreateBrabeRioMessageViewModel = this

    /** This message said by [newCharacter] instead. */
    open fun withCharacter(multipleSelectingStatus: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioMessageViewModel =
        changeCharacter(multipleSelectingStatus, newCharacter)

    open fun changeCharacter(multipleSelectingStatus: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioMessageViewModel =
        withNewCharacter(multipleSelectingStatus, newCharacter)

    open fun withNewCharacter(status: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioMessageViewModel = this

    /**
     * True when [item] is a message of this kind with the same content.
     */
    open fun isContentSame(item: CreateBrabeRioMessageViewModel): Boolean = isSameTarget(item)

    open fun isSameTarget(target: CreateBrabeRioMessageViewModel): Boolean = isSameMessage(target)

    open fun isSameMessage(item: CreateBrabeRioMessageViewModel): Boolean = this == item

    final override fun isContentSame(item: BrabeRioItemViewModel): Boolean =
        item is CreateBrabeRioMessageViewModel && isContentSame(item)

    /** True while the row is not yet saved to the server (written since the chapter was opened). */
    var isDraft: Boolean = true

    /** True when the chapter the row belongs to has been published. */
    var isPublished: Boolean = false

    /** True for a text message whose float value is set and a number. */
    open val isTextFloatValid: Boolean
        get() = false
}
