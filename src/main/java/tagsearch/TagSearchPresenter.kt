package tagsearch

/**
 * Loads the tags of a store category page and keeps the tags and sub-categories picked on it.
 */
interface TagSearchPresenter {
    /** Loads the page's tags; does nothing while a load runs. */
    fun load()

    /** Drops what was loaded, so the next load starts again. */
    fun reset()

    /** Loads again; with force, even when tags are already loaded. */
    fun refresh(force: Boolean)

    fun selectSubCategories(subCategories: List<com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel>)

    fun onTagAdded(tagId: Int)

    fun onTagNameAdded(tagName: String)

    /** Opens the tag-setting dialog for the page's tags. */
    fun onSettingTagClicked()

    /** Clears every picked tag. */
    fun onResetClicked()
}
