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
)
