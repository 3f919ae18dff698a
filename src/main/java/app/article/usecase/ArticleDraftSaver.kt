package app.article.usecase

import app.access.Result
import app.access.ResultFactory
import app.access.ServiceLocator
import app.event.AppStartupHelper
import codec.TextCodec
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest
import com.dorvoza.readawrite.dataaccess.webservice.await

/**
 * Saves an article's content as its draft on the server.
 */
class ArticleDraftSaver {

    /** Why a save did not go through. */
    sealed class Saved {
        object NotLoggedIn : Saved()
        /** The content is longer than the settings allow. */
        object TooLong : Saved()
        class Failure(val code: Int, val description: String) : Saved()
    }

    /**
     * [body] is checked against [settings] (cut to fit when they say so, with [autoFix] or
     * [maxCharCount] also allowing the cut), then sent with [title] as the draft of [guid].
     * [latestIndex] is the index of the last block; [latestMessageIndex] and [passChanged] mark the draft's order and
     * whether it was changed.
     */
    suspend fun save(
        guid: String, title: String, settings: ReadingSettings, body: String?, latestIndex: Int,
        autoFix: Boolean, maxCharCount: Boolean, latestMessageIndex: Int, passChanged: Int
    ): Result<Saved, Unit> {
        val token = ServiceLocator.getToken() ?: return ResultFactory.failure(Saved.NotLoggedIn)
        var content = body ?: ""
        if (settings.maxCharacters > 0 && content.length > settings.maxCharacters) {
            if (settings.trimToFit || autoFix || maxCharCount) content = content.substring(0, settings.maxCharacters)
            else return ResultFactory.failure(Saved.TooLong)
        }
        val encoded = TextCodec.encode(content)
        val request = PublisherEditArticleContentAsDraftRequest(
            token, guid, TextCodec.encode(title), encoded, latestIndex, latestMessageIndex, passChanged, AppStartupHelper.computeHash(encoded)
        )
        val result = await(ServiceLocator.getWebServiceManager().articleApi.publisherEditArticleContentAsDraft(request))
        if (result.isError) {
            return ResultFactory.failure(Saved.Failure(result.error.code, result.error.description))
        }
        return ResultFactory.success(Unit)
    }
}
