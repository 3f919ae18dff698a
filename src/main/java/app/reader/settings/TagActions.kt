package app.reader.settings

import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * Interface for tag-related UI interactions.
 */
interface TagActions {
    /**
     * Called when a tag is clicked in the UI.
     */
    fun onTagClicked(tag: TagViewModel)

    /**
     * Called when the display option changes.
     */
    fun onTagChanged(data: ArticleTagListItem)
}
