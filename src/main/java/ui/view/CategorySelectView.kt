package ui.view

import categories.SelectableItem
import common.ChapterScreenCallback
import app.list.ListItem

/**
 * CategorySelectView
 *
 * View interface for category selection UI operations.
 */
interface CategorySelectView: ChapterScreenCallback {

    /** Shows the choices. */
    fun showChoices(choices: List<ListItem>)

    /** Sets the enabled state of the Confirm button. */
    fun setConfirmEnabled(enabled: Boolean)

    /** Shows a hint. */
    fun showHint(hint: String)

    /** Visibility of "empty list" presentation. */
    fun setEmptyVisible(visible: Boolean)

    /** Toggles multi-select mode. */
    fun setMultiSelect(multi: Boolean)

    /** Hides the spinner progress bar. */
    fun hideSpinner()

    /** Show loading more indicator. */
    fun showLoadingMore()

    /**
     * Tells the caller whether more items remain to load, alongside showLoadingMore.
     */
    fun hasMore(): Boolean

    /** Closes the view. */
    fun close()

    /** Returns the selectable items. */
    fun getSelectableItems(): List<SelectableItem>

}
