/*
 * Receives the author row that the user picked in the picker sheet.
 */
package author.listdialog

interface AuthorSelectionListener {
    fun onAuthorSelected(item: AuthorListDialogItemViewModel)
}
