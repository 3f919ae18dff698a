package author.listdialog

/**
 * Implemented by the dialog fragment; dismiss2 closes the sheet.
 */
interface AuthorListView {
    fun openManageAuthors()
    fun openAddAuthor()
    fun dismiss2()
}
