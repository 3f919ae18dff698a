package app.article.usecase

import app.access.Result
import app.access.ResultCallback
import app.access.ResultFactory
import app.article.category.ArticleService
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.myhistory.ReadingHistoryRepository
import com.dorvoza.readawrite.business.users.UserManager
import comment.paragraph.api.CommentApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Where the user stands with an article: the chapter last read (with its position and time) and
 * the passes the user holds for it.
 */
class ReadingSummaryFetcher(
    private val userManager: UserManager,
    private val webService: WebServiceManager,
    private val history: ReadingHistoryRepository,
    private val commentManager: CommentApi,
    private val articleService: ArticleService
) {

    sealed class Failure {
        object NotLoggedIn : Failure()
        class PassInfoFailure(val code: Int, val message: String?) : Failure()
    }

    data class Summary(
        val lastChapterGuid: String?,
        val position: Int?,
        val readTime: Long?,
        val passInfo: PassInfo?
    )

    /**
     * With [forceRefresh] the stored pass info of the article is dropped first, so it is read
     * from the server again.
     */
    suspend fun fetchReadingSummary(obriZa: String, forceRefresh: Boolean): Result<Failure, Summary> {
        if (userManager.getSessionToken() == null) return ResultFactory.failure(Failure.NotLoggedIn)
        if (forceRefresh) articleService.removePassInfo(obriZa)
        val entry = history.getLastRead(obriZa)
        return suspendCoroutine { continuation ->
            articleService.loadPassInfo(obriZa, object : ResultCallback<PassInfo> {
                override fun onSuccess(data: PassInfo?) {
                    continuation.resume(ResultFactory.success(Summary(entry?.chapterGuid, entry?.position, entry?.readTime, data)))
                }

                override fun onFailure(errorCode: Int, message: String?, e: Throwable?) {
                    continuation.resume(ResultFactory.failure(Failure.PassInfoFailure(errorCode, message)))
                }
            })
        }
    }
}
