/*
 * Callback that takes a search text as a query.
 */
package app.search

interface QueryListener {
    fun onQuery(searchText: String)
}
