package app.braberio

import androidx.databinding.ObservableField
import app.braberio.reader.BrabeRioTextModel
import com.dorvoza.readawrite.business.users.UserFontSetting

/**
 * Narration row of the chat-novel editor. [text] starts from the model's message; what is typed
 * into it does not change the model.
 */
data class BrabeRioDescriptionText(
    val model: BrabeRioTextModel,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialSelected: Boolean = false,
    private val initialFontSize: UserFontSetting,
    private val initialFontType: Int,
) : BrabeRioItemViewModel(
    model,
    initialMultipleSelectingStatus,
    initialSelected,
    initialFontSize,
    initialFontType
) {
    val text = ObservableField<String>(model.message)

    /** The narration as it now stands in the row; the same field as [text]. */
    val descriptionText: ObservableField<String>
        get() = text

    /** Rows match when their narration messages are equal. */
    override fun isContentSame(item: BrabeRioItemViewModel): Boolean =
        item is BrabeRioDescriptionText && model.message == item.model.message

    override fun copy(): BrabeRioDescriptionText = copy(model = model)
}
