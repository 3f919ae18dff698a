package app.article

import androidx.databinding.ObservableBoolean
import app.list.ListItem

/**
 * A row of an ItemSection that can be highlighted together with its section.
 */
class RatingOnlyItem : ListItem {

    /** Whether the row is drawn highlighted; the section sets it. */
    val highlighted = ObservableBoolean(false)

    fun setHighlighted(value: Boolean) {
        highlighted.set(value)
    }
}
