/*
 * A list item view model for a text block. It passes its model and display settings to
 * BrabeRioItemViewModel and exposes the model's name for binding.
 */
package app.braberio

import androidx.databinding.ObservableField
import app.braberio.reader.BrabeRioTextModel
import com.dorvoza.readawrite.business.users.FontSize

data class BrabeRioDescriptionText(
    val model: BrabeRioTextModel,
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
    /**
     * Takes the name once at construction, so later changes to model.name do not reach this field.
     */
    val descriptionText = ObservableField<String?>(model.name)

    override fun isContentSame(item: BrabeRioItemViewModel): Boolean {
        // Content matches only another BrabeRioDescriptionText whose model name is equal. Font and
        // selection settings are not compared.
        return if (item is BrabeRioDescriptionText) {
            model.name == item.model.name
        } else {
            false
        }
    }

    override fun copy(): BrabeRioDescriptionText = copy(
        model = model,
        initialMultipleSelectingStatus = initialMultipleSelectingStatus,
        initialSelected = initialSelected,
        initialFontSize = initialFontSize,
        initialFontType = initialFontType
    )
}
