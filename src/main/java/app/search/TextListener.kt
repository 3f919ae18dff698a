/*
 * Callback taking the search text each time it changes.
 */
package app.search

interface TextListener {
    fun onTextChanged(searchText: String)
}
