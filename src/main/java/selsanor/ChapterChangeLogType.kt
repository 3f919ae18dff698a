package selsanor

/**
 * The change-log filter of a shelf search: every article, or only those with new, updated, other
 * or ended chapters.
 */
enum class ChapterChangeLogType {
    ALL,
    NEW,
    UPDATE,
    ETC,
    END,
}
