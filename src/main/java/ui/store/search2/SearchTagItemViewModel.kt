/*
 * A tag row in search with an observable tag name and icon; flashBackground briefly swaps the icon
 * to a flash drawable and then back.
 */
package ui.store.search2

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import common.ResourceHelper
import extensions.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.list.ListItem

class SearchTagItemViewModel(tagName: String = "") : ListItem {

    override val layoutId: Int
        get() = 2131558662 // layout resource id

    val tagName = ObservableField<String>(tagName)

    // Drawables resolved from theme attributes
    private val normalIcon = ResourceHelper.getAttrDrawable(2130970017)

    private val flashIcon = ResourceHelper.getAttrDrawable(2130968726)

    val icon = ObservableField<Drawable>(normalIcon)

    fun flashBackground() {
        // Runs in GlobalScope on the main dispatcher, so it is not cancelled with any screen.
        // Calls close together overlap, and the last one to finish leaves the normal icon. For
        // example, calls at 0 and 50 ms end at 150 and 200 ms, both restoring normal.
        GlobalScope.launch(Dispatchers.Main) {
            icon.update(flashIcon)
            delay(150)
            icon.update(normalIcon)
        }
    }

    /**
     * Any two tag rows are the same row, and their content differs only when the tag names differ,
     * compared exactly.
     */
    override fun isSameItem(item: ListItem): Boolean = item is SearchTagItemViewModel

    override fun isSameContent(item: ListItem): Boolean = item is SearchTagItemViewModel && item.tagName.get() == tagName.get()

    fun setTagName(tagName: String) {
        this.tagName.set(tagName)
    }
}
