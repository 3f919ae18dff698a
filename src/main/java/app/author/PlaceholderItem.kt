/*
 * List row with no data that never matches any item, so a diff treats every placeholder as new.
 */
package app.author

import app.list.ListItem
import adapter.AdapterUtils

class PlaceholderItem: ListItem {
    val data: AdapterUtils? = null

    override fun isSameItem(item: ListItem): Boolean {
        return false
    }

    override fun isSameContent(item: ListItem): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return 2131559457
    }
}
