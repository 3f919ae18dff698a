package app.braberio

import androidx.databinding.ObservableBoolean
import app.list.ListItem

/**
 * Base of every row in the chat-novel editor's list. [isSelected] marks the row while the writer
 * selects several rows at once.
 */
abstract class BrabeRioViewModel(isSelected: Boolean) : ListItem {
    val isSelected = ObservableBoolean(isSelected)

    /**
     * A fresh row equal to this one, for handing to the list. Rows override this under any of
     * its names; each name defaults to the next.
     */
    open fun toDescriptor(): ListItem = copyDefault()

    open fun copyDefault(): ListItem = withDefaults()

    /** Rows that name none of these are handed to the list as they are. */
    open fun withDefaults(): ListItem = this
}
