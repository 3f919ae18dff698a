/*
 * Header row for a social item. Every display value is computed once in the constructor, with
 * names passed through applyYourName and times formatted, so the binding reads plain fields.
 */
package app.braberio.social

import listitem.CardConfig
import app.list.ListItem
import app.event.NumberFormatter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel

class BrabeRioSocialItemRow(
    private val model: BrabeRioSocialItemModel,
    private val isExpanded: Boolean,
    val forceCensor: Boolean,
    private val version: YourNameWithVersion
) : ListItem {
    val actions: CardConfig = model.actionsConfig(isExpanded)
    val title: String =  NumberFormatter.applyYourName(model.header.title, version)
    val subtitle: String =  NumberFormatter.applyYourName(model.content.text, version)
    val isPinned: Boolean = model.isPinned
    val isLiked: Boolean = model.isLiked
    /**
     * A null date becomes an empty string rather than a formatted value.
     */
    val date: String = model.date?.let { NumberFormatter.format(it) }.orEmpty()
    val body: String = NumberFormatter.format(model.timestamp)
    val isPremium: Boolean = model.content.isPremium
    val footer: CardConfig = model.footerConfig(isExpanded, true)

    /**
     * Any two rows of this type count as the same item. isSameContent then decides whether to
     * rebind by comparing only model.content.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item is BrabeRioSocialItemRow
    }

    override fun isSameContent(item: ListItem): Boolean {
        return item is BrabeRioSocialItemRow && item.model.content == model.content
    }

    override val layoutId: Int get() {
        return R.layout.braberio_item_author
    }
}
