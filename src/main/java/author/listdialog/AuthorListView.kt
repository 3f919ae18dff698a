package author.listdialog

/**
 * Implemented by the dialog fragment; closeSheet closes the sheet.
 */
interface AuthorListView {
    fun openManageAuthors()
    fun openAddAuthor()
    fun closeSheet()
}
