/*
 * Wraps a text message model as an editable item in the chat novel editor list. The message text
 * is held in an observable field seeded from the model. Change methods return data-class copies
 * with a transformed model. Each copy is constructed again, so its text field and float check are
 * recomputed from the new model.
 */
package app.braberio

import androidx.databinding.ObservableField
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioTextMessageModel
import extensions.ObservableUtils
import app.list.ListItem

data class CreateBrabeRioTextMessageViewModel(
    override val model: BrabeRioTextMessageModel,
    private val initialSelected: Boolean = false,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialFontSize: FontSize,
    private val initialFontType: Int
) : CreateBrabeRioMessageViewModel(model, initialSelected, initialMultipleSelectingStatus, initialFontSize, initialFontType) {
    val text: ObservableField<String> = ObservableField(model.messageText())
    /**
     * Computed once: true only when float is enabled and the value is non-null and not NaN. With
     * float enabled but a null value, null == false gives false.
     */
    private val hasValidFloat: Boolean = model.isFloatEnabled() && model.floatValue()?.isNaN() == false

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

    override val isTextFloatValid: Boolean
        get() = hasValidFloat

    override fun changeCharacter(multipleSelectingStatus: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioTextMessageViewModel {
        return copy(
            model = model.changeCharacter(newCharacter),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    /**
     * Unlike the change methods, this keeps the multiple-selecting status the item was constructed
     * with.
     */
    fun withFloatValue(floatValue: Float?): CreateBrabeRioTextMessageViewModel {
        return copy(
            model = model.withFloatValue(floatValue)
        )
    }

    override fun copyDefault(): ListItem {
        return copy()
    }

    override fun isSameTarget(target: CreateBrabeRioMessageViewModel): Boolean {
        if (target !is CreateBrabeRioTextMessageViewModel) {
            return false
        }
        // Compares the current contents of both text fields rather than the models' text, together
        // with the two float values.
        return ObservableUtils.stringValue(text) == ObservableUtils.stringValue(target.text) &&
            target.model.floatValue() == model.floatValue()
    }
}
