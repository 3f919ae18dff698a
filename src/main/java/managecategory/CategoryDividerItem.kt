/*
 * A stateless divider row: any two dividers count as the same item with the same content.
 */
package managecategory

import com.dorvoza.readawrite.R

import app.list.ListItem

class CategoryDividerItem : ListItem {
    override fun getLayoutRes(): Int {
        return R.layout.view_category_divider

    }

    override fun isItemSame(item: ListItem): Boolean {
        return item is CategoryDividerItem
    }

    override fun isContentSame(item: ListItem): Boolean {
        return item is CategoryDividerItem
    }


}
