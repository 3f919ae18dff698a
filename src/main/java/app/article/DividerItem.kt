/*
 * A stateless separator row: any two dividers count as the same unchanged item, so a diff never
 * rebinds one.
 */
package app.article

import com.dorvoza.readawrite.R
import app.list.ListItem

class DividerItem: ListItem {
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is DividerItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is DividerItem
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_divider_2
    }
}
