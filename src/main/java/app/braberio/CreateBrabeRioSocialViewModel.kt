/*
 * Wraps a social message model as an item in the chat novel editor list. Each change method
 * returns a data-class copy with the model transformed and the multiple-selecting status replaced,
 * so the change is found in the returned item. Selection, font size and font type pass to the copy
 * unchanged.
 */
package app.braberio

import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialMessageModel
import app.list.ListItem

data class CreateBrabeRioSocialViewModel(
    override val model: BrabeRioSocialMessageModel,
    private val initialSelected: Boolean = false,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialFontSize: FontSize,
    private val initialFontType: Int
) : CreateBrabeRioMessageViewModel(model, initialSelected, initialMultipleSelectingStatus, initialFontSize, initialFontType) {
    override fun changePrevious(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel {
        return copy(
            model = model.changePrevious(),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    override fun changeNext(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel {
        return copy(
            model = model.changeNext(),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    override fun changeCharacter(multipleSelectingStatus: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioSocialViewModel {
        return copy(
            model = model.changeCharacter(newCharacter),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    /**
     * A no-argument copy rebuilds from the constructor values, so it carries the initial
     * selection, status, font size and font type.
     */
    override fun copyDefault(): ListItem {
        return copy()
    }

    /**
     * Only another social item can match, and then equality of the whole model decides.
     */
    override fun isSameTarget(target: CreateBrabeRioMessageViewModel): Boolean {
        return if (target is CreateBrabeRioSocialViewModel) {
            model == target.model
        } else false
    }
}
