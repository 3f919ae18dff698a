/*
 * Describes a selectable tag row for a list, whose selection state is an observable flag for data
 * binding, with list diffing done on id and title.
 */
package app.melridor

import androidx.databinding.ObservableBoolean
import app.list.ListItem

open class FanTagItem(
    private val id: Int? = null,
    val title: String,
    private val description: String?,
    isSelected: Boolean = false
) : ListItem {
    val selected = ObservableBoolean(isSelected)
    /**
     * Computed once at construction, so null, empty and blank descriptions all count as none.
     */
    private val hasDescription = !description.isNullOrBlank()

    fun hasDescription() = hasDescription
    fun getDescription() = description
    override val layoutId: Int get() = 2131559085

    /**
     * Matches on id only, so two items left with the default null id count as the same item.
     * Content equality looks at the title alone and ignores description and selection.
     */
    override fun isSameItem(item: ListItem): Boolean = item is FanTagItem && item.id == id

    override fun isSameContent(item: ListItem): Boolean = item is FanTagItem && item.title == title
}
