package articles

import app.access.ServiceLocator
import app.article.category.ArticleService
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserRemoveCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The requests of a group (collaboration) work that its summary makes, run off the main thread.
 */

/** How a group-work request went; [message] is the server's reason on failure. */
class GroupArticleResult(private val success: Boolean, val message: String? = null) {
    fun isSuccess(): Boolean = success
    fun isFailure(): Boolean = !success
}

/** The signed-in writer leaves the group work [obriZa]. */
@Suppress("unused")
suspend fun ArticleService.leaveGroupArticle(obriZa: String): GroupArticleResult = withContext(Dispatchers.IO) {
    try {
        val request = UserRemoveCollaborator.Request(ServiceLocator.getUserManager().sessionToken, obriZa)
        val body = ServiceLocator.getWebServiceManager().getArticleApi().userRemoveCollaborator(request).execute().body()
        if (body?.status?.code == Status.SUCCESS_CODE) GroupArticleResult(true)
        else GroupArticleResult(false, body?.status?.message)
    } catch (e: Exception) {
        GroupArticleResult(false, e.message)
    }
}

/**
 * Turns the invite link of the group work [obriZa] on or off. The web API offers no method for
 * it, so the answer is a failure and the summary puts its switch back.
 */
@Suppress("unused", "RedundantSuspendModifier", "UNUSED_PARAMETER")
suspend fun ArticleService.enableLinkInviteGroupArticle(obriZa: String, enable: Boolean): GroupArticleResult =
    GroupArticleResult(false, null)
