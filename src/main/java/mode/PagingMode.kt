package mode

import app.reader.mode.ChapterDisplayMode

/** True for the modes read page by page (the two manga directions); the others scroll. */
fun ChapterDisplayMode?.isPagingMode(): Boolean =
    this == ChapterDisplayMode.MANGA_L_TO_R_MODE || this == ChapterDisplayMode.MANGA_R_TO_L_MODE
