package app.braberio

/**
 * Every option defaults to hidden, so callers set true only for the entries to show.
 */
data class ManageChapterOptionMenuModel(
    val showPublished: Boolean = false,
    val showNotPublished: Boolean = false,
    val showSetTimer: Boolean = false,
    val showClearTimer: Boolean = false,
    val showDisableChapter: Boolean = false,
    val showDeleteChapter: Boolean = false,
    val showSaveLocalDraft: Boolean = false,
    val showDeleteLocalDraft: Boolean = false
) {
    /** Whether the chapter may be published now: the menu offers publishing. */
    fun canPublish() = showPublished

    /** Whether the chapter may be published for free; the row adds whether it is free. */
    fun canPublishFree() = showPublished

    fun canPublishWithFree() = showPublished

    /** Whether the chapter may be sent for publishing (review included). */
    fun canSubmit() = showPublished

    fun canSubmitFree() = showPublished

    /** Whether the chapter may be opened in its editor: any status that can be published or disabled. */
    fun canEdit() = showPublished || showDisableChapter

    fun canDelete() = showDeleteChapter

    /** Only a chapter that is out (it can be taken back) has a page to share. */
    fun canShare() = showNotPublished
}
