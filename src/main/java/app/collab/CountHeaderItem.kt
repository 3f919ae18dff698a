/*
 * Header row showing a collaborator count, styled in two ways depending on whether the list is
 * editable. All styling is computed at construction. Diffing treats any two headers as the same
 * row and rebinds when any styled value differs.
 */
package app.collab

import util.UIUtils.dp
import app.event.ResourceUtils.getString
import com.dorvoza.readawrite.R
import common.ResourceHelper.getColorOfAttribute
import app.list.ListItem

class CountHeaderItem(
    isEditable: Boolean,
    count: Int
) : ListItem {
    val title = getString(
        if(isEditable) R.string.collaboration_bottom_sheet_count
        else R.string.collab_count_header,
        count
    )
    val textColor = getColorOfAttribute(
        if(isEditable) R.attr.textMSubColor
        else R.attr.textMPersonColor
    )
    /**
     * Editable headers get dp(35f) above and dp(22f) below; read-only ones get dp(12f) above and
     * dp(0f) below.
     */
    val topMargin = if(isEditable) dp(35f) else dp(12f)
    val bottomMargin = dp(if(isEditable) 22f else 0f)
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is CountHeaderItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is CountHeaderItem && item.title == title && item.textColor == textColor &&
            item.topMargin == topMargin && item.bottomMargin == bottomMargin
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_collab_header_1
    }
}
