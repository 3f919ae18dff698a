package app.event

import com.dorvoza.readawrite.ui.view.button.RawButton
import common.ResourceHelper

class ButtonConfig @JvmOverloads constructor(
    val text: String? = null,
    val hint: String? = null,
    val contentDescription: String? = null,
    val paddingHorizontal: Int = ResourceHelper.getDimensionPixelSize(2130970306),
    val paddingVertical: Int = ResourceHelper.getDimensionPixelSize(2130968680),
    val style: RawButton.Style = RawButton.Style.PRIMARY_LINK
) {
    fun isTextEmpty(): Boolean {
        // Null or whitespace-only text counts as empty.
        return text == null || text.isBlank()
    }
}
