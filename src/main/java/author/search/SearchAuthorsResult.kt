/*
 * The failure side of a search: either nothing found or an error with its message.
 */
package author.search

sealed class SearchAuthorsResult {
    object SearchAuthorsEmpty : SearchAuthorsResult()
    data class SearchAuthorsFail(val message: String): SearchAuthorsResult()
}
