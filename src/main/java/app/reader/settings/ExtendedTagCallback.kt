package app.reader.settings

/**
 * Extended tag callback that adds tag state update capability.
 */
interface ExtendedTagCallback : TagCallback {
    /**
     * Called when tag state is updated.
     *
     * @param data The updated display option
     */
    fun onTagUpdated(data: ArticleTagListItem)
}
