package app.reader.settings

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * Callback interface for tag selection events.
 */
interface TagCallback {
    /**
     * Called when a tag is selected.
     *
     * @param tag The selected tag view model
     */
    fun onTagSelected(tag: TagViewModel)
}
