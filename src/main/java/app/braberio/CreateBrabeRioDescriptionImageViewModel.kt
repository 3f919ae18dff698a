/*
 * A list item for a description image message that exposes the model's text as fontTypeState and
 * reads the end-of-text and description-visible flags from the model.
 */
package app.braberio

import androidx.databinding.ObservableField
import app.braberio.reader.BrabeRioModel
import app.utils.isTrue
import app.utils.valueOrEmpty
import com.dorvoza.readawrite.business.users.FontSize
import app.list.ListItem

data class CreateBrabeRioDescriptionImageViewModel(
    val model: BrabeRioModel,
    val initialMultipleSelectingStatus: Int = 1,
    val initialSelected: Boolean = false,
    val initialFontSize: FontSize,
    val initialFontType: Int
) : BrabeRioItemViewModel(
    model,
    initialMultipleSelectingStatus,
    initialSelected,
    initialFontSize,
    initialFontType
) {
    val fontTypeState = ObservableField<String>(model.text)

    fun isEndOfText(): Boolean {
        return this.model.endOfText.isTrue()
    }

    fun isDescriptionVisible() : Boolean {
        return this.model.descriptionVisible.isTrue()
    }

    override fun toDescriptor(): ListItem {
        // copy runs the constructor again, so the descriptor's fontTypeState restarts from
        // model.text rather than keeping this item's current value.
        return copy(model = model)
    }

    override fun isContentSame(item: BrabeRioItemViewModel): Boolean {
        if (item is CreateBrabeRioDescriptionImageViewModel) {
            // Only the fontTypeState text is compared; an item of any other type never matches.
            return fontTypeState.valueOrEmpty() == item.fontTypeState.valueOrEmpty()
        }
        return false
    }
}
