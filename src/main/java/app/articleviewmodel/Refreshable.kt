/*
 * Single-method contract for types exposing a no-argument refresh action.
 */
package app.articleviewmodel

interface Refreshable {
    fun refresh()
}
