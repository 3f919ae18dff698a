package app.reader.mode

/**
 * How a chapter's content is shown: as a plain list (lite), as chat messages, as manga pages read
 * left to right or right to left, or whole in a web view. UNKNOW until the mode is decided.
 */
enum class ChapterDisplayMode {
    UNKNOW,
    LITE_MODE,
    CHAT_MODE,
    MANGA_L_TO_R_MODE,
    MANGA_R_TO_L_MODE,
    WEB_VIEW_MODE
}
