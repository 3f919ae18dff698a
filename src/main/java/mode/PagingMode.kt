package mode

import app.reader.mode.ChapterData2

/** True for the modes read page by page (the two manga directions); the others scroll. */
fun ChapterData2?.isPagingMode(): Boolean =
    this == ChapterData2.MANGA_L_TO_R_MODE || this == ChapterData2.MANGA_R_TO_L_MODE
