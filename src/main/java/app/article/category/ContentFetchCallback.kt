package app.article.category

/**
 * Delivers loaded chapter or article-intro content, a load error, or the news that there is no
 * content. thumbnail, introThumbnail, characterCount and draftVersion may be null; content is
 * required. flag is true when a chapter's local draft was used, or, for an article intro, when
 * the server copy was used.
 */
interface ContentFetchCallback {
    fun onContentFetched(content: String, thumbnail: String?, introThumbnail: String?, characterCount: Int?, draftVersion: Int?, flag: Boolean)
    fun onContentFetchFailed(message: String)
    fun onNoContent()
}
