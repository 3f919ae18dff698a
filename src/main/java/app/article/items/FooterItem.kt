/*
 * A load-more footer row: any two footers count as the same item, while content matches only with
 * equal hash codes and equal label text. So when setExpanded swaps the label between the load-more
 * and less strings, it reads as a content change.
 */
package app.article.items

import app.list.ListItem
import app.event.ResourceUtils
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R

class FooterItem: ListItem {

    val text = ObservableField(ResourceUtils.getString(R.string.load_more))

    override fun isSameItem(item: ListItem): Boolean = item is FooterItem

    override fun isSameContent(item: ListItem): Boolean = item is FooterItem && item.hashCode() == hashCode() &&
            item.text.get() == text.get()

    override val layoutId: Int
        get() = R.layout.layout_footer

    fun setExpanded(expanded: Boolean) {
        val resId = if (expanded)
            R.string.less
        else
            R.string.load_more
        text.set(ResourceUtils.getString(resId))
    }
}
