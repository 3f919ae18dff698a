package app.ui

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * A line of text in a list, e.g. why comments cannot be posted; [tag] tells such lines apart.
 */
class PageListViewModel(
    text: String,
    color: Int,
    val tag: String = ""
) : ListItem {

    val text = ObservableField(text)

    val textColor = ObservableInt(color)

    override fun getLayoutResource(): Int = R.layout.comment_text

    override fun isSameItem(item: ListItem): Boolean = item is PageListViewModel && item.tag == tag

    override fun isSameContent(item: ListItem): Boolean =
        item is PageListViewModel && item.tag == tag && item.text.get() == text.get() &&
            item.textColor.get() == textColor.get()
}
