/*
 * Presenter contract for the author picker, which also receives author search results through
 * SearchAuthorsCallback.
 */
package author.listdialog

import author.search.SearchAuthorsCallback

interface AuthorListPresenter : SearchAuthorsCallback {
    fun openManageAuthors()
    fun selectAuthor(item: AuthorListDialogItemViewModel)
    fun addAuthor()
    fun close()
    fun attachView(view: AuthorListView)
    fun onDestroyView()
}
