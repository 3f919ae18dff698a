package content

import app.reader.mode.ChapterDisplayMode

/** True when the content is handed over whole (the web view loads it itself). */
fun ChapterDisplayMode?.isDirectContent(): Boolean = this == ChapterDisplayMode.WEB_VIEW_MODE

/**
 * True when, once the list has loaded the content, the chapter-end state and the coin donation
 * must be brought up to date: the modes whose whole chapter sits in the list at once.
 */
fun ChapterDisplayMode?.needsPostLoadUpdate(): Boolean =
    this == ChapterDisplayMode.LITE_MODE ||
        this == ChapterDisplayMode.MANGA_L_TO_R_MODE ||
        this == ChapterDisplayMode.MANGA_R_TO_L_MODE
