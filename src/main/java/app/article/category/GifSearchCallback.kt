/*
 * Fetches GIF images with or without a search query, answering through the passed error and
 * success lambdas.
 */
package app.article.category

import com.dorvoza.readawrite.business.articles.model.SearchGifImage

interface GifSearchCallback {
    fun onGifsLoaded(onError: () -> Unit, success: (List<SearchGifImage>) -> Unit)
    fun onGifSearch(query: String, onError: () -> Unit, success: (List<SearchGifImage>) -> Unit)
}
