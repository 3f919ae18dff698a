package viewmodel

/** The actions of the reader's "more" menu. */
enum class ReaderMenuAction {
    SHARE,
    TABLE_OF_CONTENTS,
    COMMENTS,
    SETTINGS
}
