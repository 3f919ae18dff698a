package content

import app.reader.mode.ChapterData2

/** True when the content is handed over whole (the web view loads it itself). */
fun ChapterData2?.isDirectContent(): Boolean = this == ChapterData2.WEB_VIEW_MODE

/**
 * True when, once the list has loaded the content, the chapter-end state and the coin donation
 * must be brought up to date: the modes whose whole chapter sits in the list at once.
 */
fun ChapterData2?.needsPostLoadUpdate(): Boolean =
    this == ChapterData2.LITE_MODE ||
        this == ChapterData2.MANGA_L_TO_R_MODE ||
        this == ChapterData2.MANGA_R_TO_L_MODE
