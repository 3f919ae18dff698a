/*
 * Callbacks for the list's edit, clear-history, login, cancel and refresh controls.
 */
package app.article.view

interface ItemActions {

    fun onEditStart()

    fun onClearHistory()

    fun onLogin()

    fun onCancel()

    fun onRefresh()
}
