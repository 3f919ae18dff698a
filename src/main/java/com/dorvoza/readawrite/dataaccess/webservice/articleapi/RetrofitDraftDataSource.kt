package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest

/**
 * Saves chapter drafts on the server: the draft text of an article goes to
 * Article.publisherEditArticleContentAsDraft.
 */
class RetrofitDraftDataSource(private val api: ArticleAPI) {

    /**
     * Why a save failed: the server's status code and description, or the exception of a call
     * that got no reply.
     */
    class SaveFail(val code: Int, val description: String, val throwable: Throwable?)

    /**
     * Sends the draft; null when it was saved.
     */
    suspend fun save(request: PublisherEditArticleContentAsDraftRequest): SaveFail? {
        val result = await(api.publisherEditArticleContentAsDraft(request))
        if (!result.isError) return null
        val status = result.error
        return SaveFail(status.code, status.description, null)
    }
}
