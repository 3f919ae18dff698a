/*
 * Display states of a chapter row, mapped to icons in ChapterItem.
 */
package app.article

enum class ReadState {
    ALREADY_READ,
    CURRENT_READ,
    NORMAL,
    HIDE_CONTENT
}
