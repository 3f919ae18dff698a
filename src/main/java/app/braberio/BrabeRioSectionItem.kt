/*
 * List item for a section header row with optional text.
 */
package app.braberio

import androidx.annotation.LayoutRes
import com.dorvoza.readawrite.R
import app.list.ListItem

class BrabeRioSectionItem : ListItem {
    var text: String? = null

    override val layoutId: Int
        @LayoutRes
        get() = R.layout.chat_novel_item_section

    /**
     * Identity follows the text, while any two section items report equal content.
     */
    override fun isSameItem(other: ListItem): Boolean =
        other is BrabeRioSectionItem && other.text == text

    override fun isSameContent(other: ListItem): Boolean =
        other is BrabeRioSectionItem
}
