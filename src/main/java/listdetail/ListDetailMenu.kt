package listdetail

/**
 * The choices of a reading list's menu: its owner edits or deletes it, anyone else reports it.
 */
enum class ListDetailMenu {
    EDIT_LIST,
    DELETE_LIST,
    REPORT
}
