/*
 * List row exposing an observable text colour, set once to the theme's colorAccent. Any two
 * instances match in identity and content, and it uses the item_text_color layout.
 */
package app.items2

import androidx.databinding.ObservableInt
import common.ResourceHelper
import app.list.ListItem
import com.dorvoza.readawrite.R

class TextColorItem : ListItem {

    private val textColor = ObservableInt(ResourceHelper.getThemeColor(R.attr.colorAccent))

    fun getTextColor(): ObservableInt {
        return textColor
    }

    override fun isSameItem(item: ListItem): Boolean = item is TextColorItem

    override fun isContentSame(item: ListItem): Boolean = item is TextColorItem

    override fun getLayoutRes(): Int = R.layout.item_text_color
}
