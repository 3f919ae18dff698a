package settingtag.dialog

/**
 * What the tag-setting dialog and its layout ask of its presenter.
 */
interface SettingTagPresenter {
    /** Loads the tags the dialog offers. */
    fun load()

    fun onTagSelected(tagId: Int)

    /** A tag typed by name: looked up, then offered. */
    fun onTagAdded(tagName: String)

    /** Saves the tags picked, tells the category page and closes the dialog. */
    fun onSaveClicked()

    /** Asks before clearing the pinned tags. */
    fun onClearPinnedClicked()

    fun clearPinnedTags()

    fun onDismiss()
}
