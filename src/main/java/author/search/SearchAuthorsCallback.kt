/*
 * Receives one search outcome: authors, an error message, or nothing found.
 */
package author.search

import com.dorvoza.readawrite.business.userpublisher.model.AuthorList

interface SearchAuthorsCallback {

    fun onSuccess(authors: List<AuthorList>)

    fun onFail(message: String)

    fun onEmpty()
}
