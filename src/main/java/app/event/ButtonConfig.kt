package app.event

import com.dorvoza.readawrite.ui.view.button.RawButton
import common.ResourceHelper

/**
 * The texts and look of a button, or of a one-button dialog: text is the title, hint the message
 * and contentDescription the button's label. Dialog callers may name them titleText, message and
 * positiveText (or positiveButtonText) instead; negativeText adds a second, cancelling button.
 */
class ButtonConfig @JvmOverloads constructor(
    text: String? = null,
    hint: String? = null,
    contentDescription: String? = null,
    val paddingHorizontal: Int = ResourceHelper.getDimensionPixelSize(2130970306),
    val paddingVertical: Int = ResourceHelper.getDimensionPixelSize(2130968680),
    val style: RawButton.Style = RawButton.Style.PRIMARY_LINK,
    titleText: String? = null,
    message: String? = null,
    positiveText: String? = null,
    positiveButtonText: String? = null,
    val negativeText: String? = null,
) {
    val text: String? = text ?: titleText
    val hint: String? = hint ?: message
    val contentDescription: String? = contentDescription ?: positiveText ?: positiveButtonText

    fun isTextEmpty(): Boolean {
        // Null or whitespace-only text counts as empty.
        return text == null || text.isBlank()
    }
}
