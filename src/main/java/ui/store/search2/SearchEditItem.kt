/*
 * A search box row bound to the caller's observable text, hint, hint size and focus-request
 * fields. Its search icon follows the hint: the icon is set at construction and again whenever the
 * hint field changes, and it appears only when the hint is non-empty and showIcon is true. The
 * line count starts at 3 and changes only through setLines.
 */
package ui.store.search2

import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.list.ListItem
import app.event.ResourceUtils

class SearchEditItem(
    val currentText: ObservableField<String>,
    val searchEditTextHint: ObservableField<String>,
    val searchEditTextHintSize: ObservableInt,
    val textSize: Int = 0,
    showIcon: Boolean = true,
    val requestFocus: ObservableBoolean
) : ListItem {
    override val layoutId: Int
        get() = 2131559011 // layout resource id
    // Search icon drawable, shown only while a hint is present
    val icon = ObservableField<Drawable?>(
        if ((searchEditTextHint.get()?.isNotEmpty() == true) && showIcon) ResourceUtils.getDrawable(2131231604) else null
    )
    val lines = ObservableInt(3)
    init {
        // showIcon is captured here, so the constructor's value decides the icon for the item's
        // whole lifetime.
        searchEditTextHint.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val hintValue = sender as ObservableField<String>
                icon.set(
                    if ((hintValue.get()?.isNotEmpty() == true) && showIcon) {
                        ResourceUtils.getDrawable(2131231604)
                    } else {
                        null
                    }
                )
            }
        })
    }
    /**
     * Any two search boxes count as the same row with the same content, so a diff never rebinds
     * this row; its changes reach the view only through the observable fields.
     */
    override fun isSameItem(item: ListItem): Boolean = item is SearchEditItem
    override fun isSameContent(item: ListItem): Boolean = item is SearchEditItem

    fun setLines(line: Int) {
        lines.set(line)
    }
}
