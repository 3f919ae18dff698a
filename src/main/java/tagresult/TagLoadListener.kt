package tagresult

import keyword.SearchSuggestion

/**
 * Receives the suggestions loaded for a typed text. tag names the request, so an answer to an
 * older request can be told apart.
 */
interface TagLoadListener {
    /** isMore is whether another page of suggestions exists. */
    fun onSuccess(tag: String, result: List<SearchSuggestion>, isMore: Boolean)

    fun onError(message: String)

    /** The request was dropped because a newer one replaced it. */
    fun onCancel(tag: String)
}
