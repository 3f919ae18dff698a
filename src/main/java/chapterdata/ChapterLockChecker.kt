package chapterdata

import app.reader.mode.ChapterDisplayMode

/**
 * Tells whether a chapter's content is held by the web view rather than by the reader's list:
 * then positions go through annotations and reloads are the web view's own.
 */
object ChapterLockChecker {

    /** True when the list does not hold the content (web view mode). */
    fun isLocked(mode: ChapterDisplayMode?): Boolean = isWebViewMode(mode)

    /** True for the web view display mode. */
    fun isWebViewMode(mode: ChapterDisplayMode?): Boolean = mode == ChapterDisplayMode.WEB_VIEW_MODE
}
