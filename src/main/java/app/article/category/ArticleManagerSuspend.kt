/*
 * Wraps article, collaboration, chapter, rating and content-text operations as suspend functions
 * that return Result values to coroutine callers. Most direct web calls switch to Dispatchers.IO,
 * read the session token from a lazily resolved user manager, await the call, and turn an error
 * Status into a GenericWebServiceFailure tagged with "article" and the endpoint name.
 * Callback-based ArticleService operations are bridged with suspendCoroutine or
 * suspendCancellableCoroutine, so the callback that fires decides the returned Result. Rating info
 * is held in a file-level cache stamped with its fetch time: initRatingInfo fills it in the
 * background, and checkEventRating reads it and refetches when it is empty or an hour old.
 */
package app.article.category

import app.access.GenericWebServiceFailure
import app.access.Result
import app.access.ResultCallback
import app.access.ResultFactory
import app.access.ServiceLocator
import app.coroutine.MyReadingManager
import app.collab.CollaboratorList
import app.event.ContentImageHelper
import app.event.DateFormatter
import app.event.SortOption
import app.event.StringFormats
import app.event.toDisplayCount
import app.event.toIntFlag
import app.webservice.WebServiceLocator
import app.webservice.WebServiceManager
import datetime.DateTimeUtil
import app.article.usecase.ArticleDraftSaver
import app.article.usecase.PassInfo
import app.article.usecase.ReadingSettings
import app.article.usecase.ReadingSummaryFetcher
import app.article.usecase.VerifyInvitationChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.ResourceHelper
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ChapterPrice
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.awaitFailureWithData
import com.dorvoza.readawrite.dataaccess.webservice.awaitWithoutStatus
import com.dorvoza.readawrite.dataaccess.webservice.UserGetRelateArticleRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.GetArticleListData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.InvitationActionType
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherAcceptQueueCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherCheckContentWordCount
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherCheckPurchaseInChangedChapter
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherRemoveCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherRemoveQueueCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSearchCollaborationList
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherSetEnableInvitationVerifyCode
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserCancelQueueCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserGetSellChapterListWithRangeData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserGetSellChapterListWithRangeRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserLockCollaboratedChapter
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserRemoveCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserVerifyInvitationVerifyCode
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.VerifyInvitationStatus
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.mapToRatingInfo
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.UserGetAuthorPageData
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.UserGetAuthorPageRequest
import com.dorvoza.readawrite.dataaccess.webservice.campaignapi.UserGetSpecialDonateEvent
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.common.parseToGenericWebServiceFailure
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Maximum age of cachedRatingInfo, measured against the timestamp stored with it: 60 * 60 * 1000 =
 * 3,600,000 ms.
 */
private const val RATING_CACHE_EXPIRY_MS = 60L * 60 * 1000 // 1 hour
/**
 * Last fetched rating paired with the epoch-millis time it was stored. It is null before any fetch
 * and after a fetch that returned no data. getRatingInfoFromNetworkAndCache writes it and
 * checkEventRating reads it.
 */
private var cachedRatingInfo: Pair<RatingInfo, Long>? = null

/**
 * The lazy delegate delays the ServiceLocator lookup until a function first reads userManager, so
 * the locator only has to be ready by that first call.
 */
private val userManagerLazy = lazy { ServiceLocator.getUserManager() }
private val userManager: UserManager by userManagerLazy

/**
 * Resolved on first use, like userManager. Only getNotOwnedChapters reads it, through its
 * readingProgressStore.
 */
private val myReadingManagerLazy = lazy { ServiceLocator.getMyReadingManager() }
private val myReadingManager: MyReadingManager by myReadingManagerLazy

/**
 * Web service manager resolved on first use. getRatingInfoFromNetwork does not use it and calls
 * WebServiceLocator directly.
 */
private val webServiceLazy = lazy { WebServiceLocator.getWebServiceManager() }
private val webService: WebServiceManager by webServiceLazy

// ── Suspend Helper Functions for ArticleService ──

private suspend fun getAllSellChapters(articleService: ArticleService, obriZa: String): Result<GenericWebServiceFailure, List<ArticleChapter>> = withContext(Dispatchers.IO) {
    // Requests the whole sell-chapter list for obriZa in one call, with the last three request
    // arguments passed as null. Only getNotOwnedChapters calls this helper.
    val deviceSessionToken = userManager.getSessionToken()
    val requestBody = UserGetSellChapterListWithRangeRequest(obriZa, deviceSessionToken, null, null, null)
    val result = await(webService.articleAPI.userGetSellChapterListWithRange(requestBody))
    
    if (result.isError) {
        // The error is cast to Status before parsing. The failure is labelled with "article" and
        // the endpoint name, and the same pattern repeats in the functions below.
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "userGetSellChapterListWithRange"))
    }
    
    val data = result.data as UserGetSellChapterListWithRangeData
    // A null list in the response becomes an empty list, so the result is a success with zero
    // chapters rather than a failure.
    val sellChapterList = data.sell_chapter_list ?: emptyList()
    val chapterList = sellChapterList.map { ArticleChapter(it) }
    ResultFactory.success(chapterList)
}

suspend fun checkPurchaseInChangedChapter(articleService: ArticleService, obriZa: String?): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    // A missing session token is sent as an empty string, and a null obriZa is sent as an empty
    // string too.
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = PublisherCheckPurchaseInChangedChapter.Request(deviceSessionToken, obriZa ?: "")
    val result = await(webService.articleAPI.publisherCheckPurchaseInChangedChapter(requestBody))
    
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "publisherCheckPurchaseInChangedChapter"))
    }
    
    // A null data block and a null purchasedStatus both come back as success(false).
    ResultFactory.success(result.data?.purchasedStatus ?: false)
}

suspend fun getNotOwnedChapters(articleService: ArticleService, article: Article, selectedChapters: List<ArticleChapter>?): Result<GenericWebServiceFailure, Triple<Int, List<ArticleChapter>, List<ArticleChapter>>> = withContext(Dispatchers.IO) {
    // The article's allSellChapters is used when it is present. Otherwise the list is fetched, and
    // a fetch failure is returned unchanged. The fetched list goes back in the Triple but is never
    // assigned to article, so each call on such an article fetches it again.
    var allChapters = article.allSellChapters
    if (allChapters == null) {
        val obriZa = article.obriZa ?: ""
        val result = getAllSellChapters(articleService, obriZa)
        if (result.isError) {
            return@withContext ResultFactory.failure(result.error)
        }
        allChapters = result.data
    }
    
    // When selectedChapters is null, every sell chapter is checked.
    val chapters = (selectedChapters ?: allChapters)

    // Keeps chapters that readingProgressStore does not mark as purchased and whose status is not
    // 3. For example, take four chapters priced 5, 10, 10 and 20, where the second is purchased
    // and the fourth has status 3. The first and third remain, so the price on the next line is 5
    // + 10 = 15.
    val purchaseNotFile = chapters.asSequence().filterNot { myReadingManager.readingProgressStore.isChapterPurchased(it.chapterGuid) }.filterNot { it.status == 3 }.toList()
    val price = purchaseNotFile.sumOf { it.bahtPrice.toInt() }
    // The Triple holds, in order: the summed price of the chapters not yet owned, the full chapter
    // list, and the chapters not yet owned.
    ResultFactory.success(Triple(price, allChapters, purchaseNotFile))
}

suspend fun enableLinkInviteGroupArticle(articleService: ArticleService, obriZa: String, isEnable: Boolean): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    // The request takes the on/off switch as an Int, so the Boolean is converted with toIntFlag.
    val enableInt = isEnable.toIntFlag()
    val requestBody = PublisherSetEnableInvitationVerifyCode.Request(deviceSessionToken, obriZa, enableInt)
    val result = await(webService.articleAPI.publisherSetEnableInvitationVerifyCode(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "publisherSetEnableInvitationVerifyCode"))
    }
    // On success the response's flag is returned as the Boolean value, and the same holds for the
    // other flag-returning calls below.
    ResultFactory.success(result.flag)
}

/**
 * Runs replaceImageSources on Dispatchers.IO. The result is null when cleanText yields null.
 */
suspend fun fixContentData(content: String, overwriteBackground: Boolean, clearTextColor: Boolean): String? = withContext(Dispatchers.IO) {
    replaceImageSources(content, overwriteBackground, clearTextColor)
}

/**
 * Null content gives null. overwriteBackground takes priority over clearTextColor: with both true,
 * only the internet_saving.png replacement and finalizeImageSource run, and the censor image is
 * never applied.
 */
fun replaceImageSources(content: String?, overwriteBackground: Boolean, clearTextColor: Boolean): String? {
    if (content == null) return null

    var fixedFont = StringFormats.cleanText(content) ?: return null
    if (overwriteBackground) {
        // Image sources are first pointed at the bundled asset, and then finalizeImageSource runs
        // on the already replaced text.
        fixedFont = ContentImageHelper.replaceImageSource(fixedFont, "file:///android_asset/internet_saving.png")
        fixedFont = ContentImageHelper.finalizeImageSource(fixedFont)
    } else if (clearTextColor) {
        // Reached only when overwriteBackground is false and clearTextColor is true.
        fixedFont = ContentImageHelper.replaceImageSource(fixedFont, "file:///android_asset/censor_image.png")
    }
    return fixedFont
}

/**
 * Runs replaceForegroundAndBackground only when ResourceHelper.themeType is 1 or 3. Any other
 * theme value returns the content unchanged.
 */
fun fixContentForTheme(content: String): String {
    val themeType = ResourceHelper.themeType
    return if (themeType == 1 || themeType == 3) {
        val contentWithBlack = ContentImageHelper.replaceForegroundAndBackground(content)
        contentWithBlack
    }  else {
        content
    }
}

/**
 * The two branches call different endpoints. The publisher branch sends the session token and asks
 * for both WAIT and APPROVE members, so pending requests are listed too. The other branch asks
 * only for APPROVE. In both, a null count becomes 0 and a null list becomes empty.
 */
suspend fun getMemberInCollaborationArticle(articleService: ArticleService, obriZa: String, isPublisher: Boolean): Result<GenericWebServiceFailure, CollaboratorList> = withContext(Dispatchers.IO) {
    if (isPublisher) {
        val deviceSessionToken = userManager.getSessionToken() ?: ""
        val statusList = listOf(UserSearchCollaborationList.UserCollaboratorStatus.WAIT.statusCode, UserSearchCollaborationList.UserCollaboratorStatus.APPROVE.statusCode)
        val requestBody = PublisherSearchCollaborationList.Request(deviceSessionToken, obriZa, statusList = statusList)
        val result = await(webService.articleAPI.publisherSearchCollaborationList(requestBody))
        if (result.isError) {
            val statusBody = result.error as Status
            return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "publisherSearchCollaborationList"))
        }
        
        val data = result.data
        ResultFactory.success(CollaboratorList(data.count ?: 0, data.user_collaborator_list ?: emptyList()))
    } else {
        val statusCode = UserSearchCollaborationList.UserCollaboratorStatus.APPROVE.statusCode
        // This request passes null as its first argument and a single status code instead of a
        // list.
        val requestBody = UserSearchCollaborationList.Request(null, obriZa, statusCode)
        val result = await(webService.articleAPI.userSearchCollaborationList(requestBody))
        if (result.isError) {
            val statusBody = result.error as Status
            return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "userSearchCollaborationList"))
        }

        val data = result.data
        ResultFactory.success(CollaboratorList(data.count ?: 0, data.user_collaborator_list ?: emptyList()))
    }
}

private suspend fun getRatingInfoFromNetwork(): RatingInfo? {
    // Whole hours since the epoch, because integer division by 3,600,000 drops the remainder. For
    // example, 7,250,000 ms gives 2, so the value sent changes only once per hour.
    val hoursFromEpoch = DateTimeUtil.now().time / (60 * 60 * 1000)
    val requestData = WebServiceLocator.getWebServiceManager().myAPI.userGetRatingInfo(hoursFromEpoch)
    // awaitWithoutStatus is used here, and a response with null data maps to a null rating rather
    // than an error.
    val response = awaitWithoutStatus(requestData)
    val data = response.data
    return if (data != null) mapToRatingInfo(data) else null
}

/**
 * A null network result clears the cache, so the next checkEventRating tries the network again. A
 * non-null result is stored with the current time.
 */
private suspend fun getRatingInfoFromNetworkAndCache(): RatingInfo? {
    val networkRatingInfo = getRatingInfoFromNetwork()
    if (networkRatingInfo == null) {
        cachedRatingInfo = null
        return null
    }
    cachedRatingInfo = Pair(networkRatingInfo, DateTimeUtil.now().time)
    return networkRatingInfo
}

/**
 * Fire-and-forget on GlobalScope: the rating is discarded and only the cache side effect remains.
 * The job is not tied to any lifecycle.
 */
fun initRatingInfo() {
    GlobalScope.launch { getRatingInfoFromNetworkAndCache() }
}

/**
 * A cached rating younger than the expiry is used without a network call. If its period is not
 * current, the function returns null and does not refetch. For example, a rating stored at 10:00
 * is reused at 10:30. At exactly 11:00 the age equals 3,600,000, which is not less than the
 * expiry, so the rating is fetched again and re-cached.
 */
suspend fun checkEventRating(articleService: ArticleService): RatingInfo? = withContext(Dispatchers.IO) {
    val cachedItem = cachedRatingInfo
    val activeCache =
        if (cachedItem != null) {
            isCacheStillValid(cachedItem)
        } else {
            null
        }
    activeCache?.let { matchedRating ->
        return@withContext isWithinRatingPeriod(matchedRating)
    }
    // Reached when there is no cache or it has expired. A network miss returns null and leaves the
    // cache cleared.
    val fallbackResult = getRatingInfoFromNetworkAndCache()
    fallbackResult?.let { isWithinRatingPeriod(it) }
}

// =================================================================
// Rating Cache Utilities
// =================================================================

private fun isCacheStillValid(it: Pair<RatingInfo, Long>) = if (DateTimeUtil.now().time - it.second < RATING_CACHE_EXPIRY_MS) {
    it.first
} else {
    null
}

/**
 * Returns the rating when DateFormatter.isWithinPeriod accepts its start and end dates for now,
 * and null otherwise.
 */
private fun isWithinRatingPeriod(it: RatingInfo) = if (DateFormatter.isWithinPeriod(it.startDate, it.endDate)) {
    it
} else {
    null
}

/**
 * Accepts a queued member for the article with the given role type, and reports the response flag
 * on success.
 */
suspend fun approveInviteMemberInCollaborationArticle(articleService: ArticleService, obriZa: String, roleType: Int, memberUserId: String): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = PublisherAcceptQueueCollaborator.Request(deviceSessionToken, obriZa, roleType, memberUserId)
    val result = await(webService.articleAPI.publisherAcceptQueueCollaborator(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "publisherAcceptQueueCollaborator"))
    }
    ResultFactory.success(result.flag)
}

/**
 * Removes an existing collaborator, passing the member id before the role type, which is the
 * reverse of the accept call.
 */
suspend fun publisherRemoveMemberInCollaborationArticle(articleService: ArticleService, obriZa: String, memberUserId: String, roleType: Int): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = PublisherRemoveCollaborator.Request(deviceSessionToken, obriZa, memberUserId, roleType)
    val result = await(webService.articleAPI.publisherRemoveCollaborator(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "publisherRemoveCollaborator"))
    }
    ResultFactory.success(result.flag)
}

/**
 * Removes a member from the waiting queue instead of the approved list. The arguments are in the
 * same order as publisherRemoveMemberInCollaborationArticle.
 */
suspend fun removeInviteMemberInCollaborationArticle(articleService: ArticleService, obriZa: String, memberUserId: String, roleType: Int): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = PublisherRemoveQueueCollaborator.Request(deviceSessionToken, obriZa, memberUserId, roleType)
    val result = await(webService.articleAPI.publisherRemoveQueueCollaborator(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "publisherRemoveQueueCollaborator"))
    }
    ResultFactory.success(result.flag)
}

/**
 * Sends the invitation code with the ADD_QUEUE action and the member's login. A null obriZa or
 * verifyCode is sent as an empty string.
 */
suspend fun requestInviteGroupCollaboration(articleService: ArticleService, obriZa: String?, verifyCode: String?, memberUserLogin: String): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val actionType = InvitationActionType.ADD_QUEUE.actionType
    val requestBody = UserVerifyInvitationVerifyCode.Request(deviceSessionToken, obriZa ?: "", verifyCode ?: "", actionType, null, memberUserLogin)
    val result = await(webService.articleAPI.userVerifyInvitationVerifyCode(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        // status code 79 counts as success
        if (statusBody.code == 79) {
            // The value here is result.isError, which is true inside this branch. So a code-79
            // response always yields success(true), whatever flag a normal success would carry.
            return@withContext ResultFactory.success(result.isError)
        }
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "userVerifyInvitationVerifyCode"))
    }
    ResultFactory.success(result.flag)
}

/**
 * Cancels the current user's own pending queue request for the article.
 */
suspend fun cancelRequestInviteInCollaborationArticle(articleService: ArticleService, obriZa: String): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = UserCancelQueueCollaborator.Request(deviceSessionToken, obriZa)
    val result = await(webService.articleAPI.userCancelQueueCollaborator(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "userCancelQueueCollaborator"))
    }
    ResultFactory.success(result.flag)
}

/**
 * Builds a UserLockCollaboratedChapter.Request but sends it to unlockCollaboratedChapter. Failures
 * are labelled "userUnlockCollaboratedChapter".
 */
suspend fun userUnlockCollaboratedChapter(articleService: ArticleService, obriZa: String?, chapterGuid: String?): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = UserLockCollaboratedChapter.Request(deviceSessionToken, obriZa ?: "", chapterGuid ?: "")
    val result = await(webService.articleAPI.unlockCollaboratedChapter(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "userUnlockCollaboratedChapter"))
    }
    ResultFactory.success(result.flag)
}

/**
 * Uses awaitFailureWithData so that an error brings both a Status and a data block. The failure
 * side is therefore a Pair of the parsed failure and optional details, not a bare
 * GenericWebServiceFailure.
 */
suspend fun userLockCollaboratedChapter(articleService: ArticleService, obriZa: String?, chapterGuid: String?): Result<Pair<GenericWebServiceFailure, UserLockCollaboratedChapter.FailureWithData?>, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = UserLockCollaboratedChapter.Request(deviceSessionToken, obriZa ?: "", chapterGuid ?: "")
    val result = awaitFailureWithData(webService.articleAPI.lockCollaboratedChapter(requestBody))
    if (result.isError) {
        val statusBody = result.error
        val errorStatus = statusBody.status
        // only status code 54 carries failure details
        val failureData = if (errorStatus.code == 54) statusBody.data else null
        // For any code other than 54, the second element of the Pair is null.
        return@withContext ResultFactory.failure(Pair(parseToGenericWebServiceFailure(errorStatus, "article", "userLockCollaboratedChapter"), failureData))
    }
    ResultFactory.success(result.flag)
}

/**
 * The current user leaves the collaboration group. Only the session token and obriZa are sent.
 */
suspend fun userLeaveGroupCollaborationArticle(articleService: ArticleService, obriZa: String): Result<GenericWebServiceFailure, Boolean> = withContext(Dispatchers.IO) {
    val deviceSessionToken = userManager.getSessionToken() ?: ""
    val requestBody = UserRemoveCollaborator.Request(deviceSessionToken, obriZa)
    val result = await(webService.articleAPI.userRemoveCollaborator(requestBody))
    if (result.isError) {
        val statusBody = result.error as Status
        return@withContext ResultFactory.failure(parseToGenericWebServiceFailure(statusBody, "article", "userRemoveCollaborator"))
    }
    ResultFactory.success(result.flag)
}

/**
 * There is no withContext here, so it runs on the caller's dispatcher. The request sends no
 * session token, only obriZa and the number 15. Despite its name, chapterList holds Article
 * objects built from articleList.
 */
suspend fun getRelateArticleSuspend(articleService: ArticleService, obriZa: String): Result<GenericWebServiceFailure, List<Article>> {
  val requestBody = UserGetRelateArticleRequest(obriZa, 15)
  val result = await(
    webService.articleAPI.getRelateArticle(requestBody)
  )
  if (result.isError) {
    val statusBody = result.error as Status
    val failure = parseToGenericWebServiceFailure(
      statusBody, "article", "userGetRelateArticle"
    )
    return ResultFactory.failure(failure)
  }
  val articleListData = result.data as GetArticleListData
  val chapterList: List<Article> = articleListData.articleList.map { Article(it) }
  return ResultFactory.success(chapterList)
}

/**
 * Bridges the enqueue callback with suspendCancellableCoroutine. Each callback checks isActive, so
 * a continuation that was cancelled before the reply is not resumed. A session token is sent only
 * when the user is logged in, otherwise null.
 */
suspend fun getAuthorPublisherId(articleService: ArticleService, userId: String?): Result<GenericWebServiceFailure, Int> = suspendCancellableCoroutine { continuation ->
    val deviceSessionToken = if (userManager.isLoggedIn) userManager.getSessionToken() else null
    val data = UserGetAuthorPageRequest(deviceSessionToken, userId, null, 1, 1)
    
    val call = webService.authorAPI.userGetAuthorPage(data)
    call.enqueue(object : BaseCallback<UserGetAuthorPageData>() {
        override fun onSuccess(responseBody: ResponseBody<UserGetAuthorPageData>) {
            // The success value is the author page's user_id_publisher. Failures below are tagged
            // "Author" rather than "article".
            if (continuation.isActive) continuation.resume(ResultFactory.success(responseBody.data.user_id_publisher))
        }
        override fun onFailure(responseBody: ResponseBody<UserGetAuthorPageData>, cause: Throwable?) {
            if (continuation.isActive) {
                val failure = parseToGenericWebServiceFailure(responseBody.status, "Author", "userGetAuthorPage")
                continuation.resume(ResultFactory.failure(failure))
            }
        }
    })
}

/**
 * Same callback bridge as getAuthorPublisherId. Unlike the IO-dispatched calls above, a null token
 * is passed as is.
 */
suspend fun getWordCountSuspend(articleService: ArticleService, obriZa: String): Result<GenericWebServiceFailure, Int> = suspendCancellableCoroutine { continuation ->
    val token = userManager.getSessionToken()
    val call = webService.articleAPI.publisherCheckContentWordCount(PublisherCheckContentWordCount.Request(token, obriZa))
    call.enqueue(object: BaseCallback<PublisherCheckContentWordCount.Data>() {
        override fun onSuccess(responseBody: ResponseBody<PublisherCheckContentWordCount.Data>) {
            // The raw wordCount is converted with toDisplayCount before being returned.
            if (continuation.isActive) continuation.resume(ResultFactory.success(responseBody.data.wordCount.toDisplayCount()))
        }
        override fun onFailure(responseBody: ResponseBody<PublisherCheckContentWordCount.Data>, cause: Throwable?) {
            if (continuation.isActive) {
                val failure = parseToGenericWebServiceFailure(responseBody.status, "article", "publisherCheckContentWordCount")
                continuation.resume(ResultFactory.failure(failure))
            }
        }
    })
}

/**
 * Uses suspendCoroutine, which cannot be cancelled, and resumes from whichever callback fires. On
 * failure, errorCode and cause are dropped and only the message is kept, with a fixed fallback
 * text when it is null.
 */
suspend fun loadPassInfoSuspend(articleService: ArticleService, obriZa: String): Result<String, PassInfo> = suspendCoroutine { continuation ->
    articleService.loadPassInfo(obriZa, object : ResultCallback<PassInfo> {
        override fun onSuccess(passInfo: PassInfo) { continuation.resume(ResultFactory.success(passInfo)) }
        override fun onFailure(errorCode: Int, errorMessage: String?, cause: Throwable?) {
            continuation.resume(ResultFactory.failure(errorMessage ?: "เกิดข้อผิดพลาด โปรดลองอีกครั้ง"))
        }
    })
}

/**
 * Turns the three ActionCallback outcomes into a Result. Success gives Unit, and a message becomes
 * Outcome.OtherFailure carrying that text.
 */
suspend fun setChapterPricesSuspend(
    articleService: ArticleService,
    chapterGuids: List<String>,
    chapterPurchaseOption: ChapterPrice,
): Result<Outcome, Unit> = suspendCoroutine { continuation ->
    articleService.setChapterPrices(
        chapterGuids,
        chapterPurchaseOption,
        object : ActionCallback {
            override fun onSuccess() { continuation.resume(ResultFactory.success(Unit)) }
            override fun onMessage(errorMessage: String) { continuation.resume(ResultFactory.failure(Outcome.OtherFailure(errorMessage))) }
            override fun onNotPublisher() { continuation.resume(ResultFactory.failure(Outcome.Success)) }
        },
    )
}

/**
 * Forwards all paging and filter arguments to loadChapterListWithRange unchanged. The success Pair
 * is the total count and the chapters, and the failure Pair is the error code and message.
 */
suspend fun getChapterListSuspend(
    articleService: ArticleService,
    isCollaborator: Boolean,
    obriZa: String,
    userId: String?,
    startAt: Int,
    limit: Int,
    sortOption: SortOption?,
    status: Int,
): Result<Pair<Int, String>, Pair<Int, List<ArticleChapter>>> = suspendCancellableCoroutine { continuation ->
    articleService.loadChapterListWithRange(isCollaborator, obriZa, userId, startAt, limit, sortOption, status, object : ChapterListCallback {
        override fun onChaptersLoaded(chapters: List<ArticleChapter>?, totalCount: Int?) {
            // Null chapters become an empty list and a null total becomes 0, so a success always
            // carries both values.
            val liveData = chapters ?: emptyList()
            if (continuation.isActive) continuation.resume(ResultFactory.success(Pair(totalCount ?: 0, liveData)))
        }
        override fun onFailure(errorCode: Int, errorMessage: String?, cause: Throwable?) {
            // A null message becomes an empty string, while the numeric code is kept for the
            // caller.
            val liveData = errorCode to (errorMessage ?: "")
            if (continuation.isActive) continuation.resume(ResultFactory.failure(liveData))
        }
    })
}

/**
 * Chains two callbacks: unlock with the pass, then reload the pass info. An unlock failure returns
 * failure with the message or the fixed fallback text. Once the unlock succeeds, a failed reload
 * is still reported as success(null), so a null value means the reload failed after a successful
 * unlock.
 */
suspend fun unlockAndReloadPassInfoSuspend(articleService: ArticleService, obriZa: String, userId: String): Result<String, PassInfo?> = suspendCoroutine { continuation ->
    articleService.unlockChapterWithPass(userId, object : ResultCallback<Boolean> {
        override fun onSuccess(isLocked: Boolean?) {
            if (isLocked != null) {
                // The cached pass info is removed before the reload starts.
                articleService.removePassInfo(obriZa)
                articleService.loadPassInfo(obriZa, object : ResultCallback<PassInfo> {
                    override fun onSuccess(passInfo: PassInfo) { continuation.resume(ResultFactory.success(passInfo)) }
                    override fun onFailure(errorCode: Int, errorMessage: String?, cause: Throwable?) { continuation.resume(ResultFactory.success(null)) }
                })
            }
        }
        override fun onFailure(errorCode: Int, errorMessage: String?, cause: Throwable?) {
            continuation.resume(ResultFactory.failure(errorMessage ?: "เกิดข้อผิดพลาด โปรดลองอีกครั้ง"))
        }
    })
}

/**
 * Builds a new ReadingSummaryFetcher on every call from services taken straight from the locators,
 * not from the cached lazies above. forceRefresh is passed through unchanged.
 */
suspend fun getReadingSummarySuspend(
    articleService: ArticleService,
    obriZa: String,
    forceRefresh: Boolean
): Result<ReadingSummaryFetcher.Failure, ReadingSummaryFetcher.Summary> {
    val fetcher = ReadingSummaryFetcher(
        ServiceLocator.getUserManager(),
        WebServiceLocator.getWebServiceManager(),
        ServiceLocator.getMyReadingManager().myHistoryManager,
        ServiceLocator.getCommentManager(),
        ServiceLocator.getArticleManager()
    )
    return fetcher.fetchReadingSummary(obriZa, forceRefresh)
}

suspend fun saveArticleDraftSuspend(
    articleService: ArticleService,
    draftGuid: String,
    draftTitle: String,
    draftQuota: ReadingSettings,
    draftBody: String?,
    draftTags: Int?,
    autoFix: Boolean,
    maxCharCount: Boolean,
    draftSorting: Int,
    showDraft: Int,
): Result<ArticleDraftSaver.Saved, Unit> {
    // A fresh saver is made per call. A null draftTags is saved as 0, and all other arguments pass
    // through in the same order.
    val saver = ArticleDraftSaver()
    return saver.save(draftGuid, draftTitle, draftQuota, draftBody, draftTags ?: 0, autoFix, maxCharCount, draftSorting, showDraft)
}

suspend fun getVerifyInvitationStatusSuspend(
    articleService: ArticleService,
    obriZa: String,
    verifyCode: String
): Result<GenericWebServiceFailure, Pair<VerifyInvitationStatus, Article?>> {
    // Creates a new checker on each call and returns its verification status together with the
    // Article it may supply.
    val checker = VerifyInvitationChecker(ServiceLocator.getUserManager(), WebServiceLocator.getWebServiceManager())
    return checker.verifyInvitation(obriZa, verifyCode)
}

suspend fun getSpecialDonateEventSuspend(
    articleService: ArticleService,
    articleChapter: ArticleChapter,
    forceRefresh: Boolean
): Result<GenericWebServiceFailure, UserGetSpecialDonateEvent.ResponseData>? {
    return null
}
