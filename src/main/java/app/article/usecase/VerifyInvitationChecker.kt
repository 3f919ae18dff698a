/*
 * Sends the invitation code to the article API, turns the status text in the reply into a
 * VerifyInvitationStatus, and only for CAN_JOIN asks the API a second time for the article's info.
 * A failed first request comes back as a GenericWebServiceFailure. A second request that fails or
 * returns no data still succeeds, with a null article.
 */
package app.article.usecase

import app.access.GenericWebServiceFailure
import app.access.Result
import app.access.ResultFactory
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleInfoRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserVerifyInvitationVerifyCode
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.VerifyInvitationStatus
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.common.parseToGenericWebServiceFailure

/**
 * Checks a collaboration invitation code: what it means for the user, and the article it leads
 * to when the user may join.
 */
class VerifyInvitationChecker(
    private val userManager: UserManager,
    private val webService: WebServiceManager
) {

    suspend fun verifyInvitation(obriZa: String, verifyCode: String): Result<GenericWebServiceFailure, Pair<VerifyInvitationStatus, Article?>> {
        val token = userManager.getSessionToken()
        val request = UserVerifyInvitationVerifyCode.Request(token, obriZa, verifyCode, "check", null, null)
        val result = await(webService.articleApi.userVerifyInvitationVerifyCode(request))
        if (result.isError) {
            return ResultFactory.failure(parseToGenericWebServiceFailure(result.error, "article", "userVerifyInvitationVerifyCode"))
        }
        // The reply's status is matched to an enum name ignoring case, so "can_join" gives
        // CAN_JOIN. A missing or unknown status counts as INVALID_CODE.
        val status = VerifyInvitationStatus.values().firstOrNull { it.name.equals(result.data?.status, ignoreCase = true) }
            ?: VerifyInvitationStatus.INVALID_CODE
        if (status != VerifyInvitationStatus.CAN_JOIN) return ResultFactory.success(Pair(status, null))
        // The article guid from the reply is used when present, otherwise the obriZa the caller
        // passed in.
        val info = await(webService.articleApi.publisherGetArticleInfo(PublisherGetArticleInfoRequest(token, result.data?.article_guid ?: obriZa, 0)))
        val article = if (info.isError || info.data == null) null else Article(info.data)
        return ResultFactory.success(Pair(status, article))
    }
}
