package chaptermenu

/** The entries of a chapter's share menu. */
enum class ChapterMenuAction {
    SHARE,
}
