/*
 * Declares the operations for loading, saving and publishing chapter and article text, with drafts
 * kept on the device next to the server copy. Most operations report back through callbacks, a
 * success callback paired with a failure callback, and the save paths pass a SaveResult to their
 * failure callback. syncChapter is the only suspend function and returns an Outcome instead. The
 * draft checks compare a guid's stored draft with a version or edit time given as a Long.
 */
package app.article.category

import app.article.content.ChatCharacter
import app.article.content.ArticleTag
import cache.CacheResult
import com.dorvoza.readawrite.dataaccess.repository.DraftEntity
import tasks.ChapterPriceOption
import app.chapter.ChapterHeading
import app.common.Outcome
import com.dorvoza.readawrite.dataaccess.repository.DraftStore
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.RetrofitDraftDataSource

interface DraftRepository {

    /**
     * Passes the chapter text as one String to onFetched, or calls failed with no detail about the
     * cause.
     */
    fun fetchChapterText(
        userId: Int,
        token: String,
        obriZa: String,
        chapterGuid: String,
        onFetched: (text: String) -> Unit,
        failed: () -> Unit
    )

    // DRAFT
    fun isDraftExpired(guid: String, versionDate: Long): Boolean
    /**
     * Like isDraftExpired, this takes no token or user, so the check rests only on the guid and
     * the version date.
     */
    fun hasUnsavedDraft(guid: String, versionDate: Long): Boolean
    /**
     * getDraftStore ignores its argument; deleteDraft removes the draft kept under a chapter or
     * article guid.
     */
    fun getDraftStore(userGuid: String): DraftStore
    fun deleteDraft(guid: String)
    /**
     * A null result means no draft entity was found for the guid, and callers must handle that
     * case.
     */
    fun getDraftEntity(guid: String): DraftEntity?
    fun hasNewerDraft(guid: String, editTime: Long): Boolean
    /**
     * Counterpart to hasNewerDraft, but keyed by the article's obriZa instead of a chapter guid.
     */
    fun hasNewerArticleDraft(obriZa: String, editTime: Long): Boolean

    // TAGS
    /** Reports through onSuccess whether any of [chapterGuids] still has a draft on the device. */
    fun checkLocalDrafts(obriZa: String, chapterGuids: List<String>, token: String, isDraft: Boolean,
                         onSuccess: (Boolean) -> Unit, onFail: (String) -> Unit)

    // CHAPTERS
    /** A chapter's text: the device draft and the server copy, for [userId] with [token]. */
    fun fetchChapterContent(userId: Int, token: String, obriZa: String,
                            chapterGuid: String, isPublisher: Boolean,
                            onFetch: (Triple<Pair<String, String>?, Long, Int>?, Pair<Pair<String, String>?, Long>?) -> Unit,
                            fetchFailed: () -> Unit)
    /**
     * activityToFinish runs when the publish succeeds, and saveFailed gets a SaveResult when it
     * does not; here onRefresh is a plain Int.
     */
    fun publishChapter(obriZa: String, chapterGuid: String, tags: List<ArticleTag>, tempPages: List<ChatCharacter>, mediaTotal: Int,
                       onRefresh: Int, chapterTitle: ChapterHeading, selectedType: Int, isLocked: Boolean,
                       activityToFinish: () -> Unit, saveFailed: (SaveResult) -> Unit)
    /**
     * Unlike publishChapter, this takes the old tags as plain strings, a nullable previous text
     * and a nullable onRefresh.
     */
    fun createChapter(obriZa: String, chapterGuid: String, oldTags: List<String>, previousChapterText: String?, chapterType: Int,
                      newTitle: ChapterHeading, isLocked: Boolean, onRefresh: Int?,
                      activityToFinish: () -> Unit, saveFailed: (SaveResult) -> Unit)
    /**
     * Sends title, subtitle, status, price option and lock state with a token; wordCount and
     * imageCount may be null.
     */
    fun updateChapter(token: String, chapterGuid: String, title: String, subtitle: String, chapterStatus: Int,
                      priceOption: ChapterPriceOption, isLocked: Boolean, wordCount: Int?, imageCount: Int?,
                      activityToFinish: () -> Unit, saveFailed: (SaveResult) -> Unit)

    /**
     * Returns an Outcome typed over SaveResult and Unit instead of taking callbacks, so callers
     * must run it from a coroutine.
     */
    suspend fun syncChapter(
        obriZa: String,
        saveContent: String,
        chapterGuid: String,
        onRefresh: Int?,
        selectedType: Int,
        chapterTitle: ChapterHeading,
        userGuid: String,
        succeed: Boolean,
        isPublish: Boolean,
        mediaTotal: Int
    ): Outcome<SaveResult, Unit>

    /**
     * Reads the chapter's draft from the device; onMissing runs when there is none. The first
     * value passed to onLoaded may be null, but the second never is.
     */
    fun loadChapterDraft(articleId: Int, userGuid: String, chapterGuid: String, succeed: Boolean, isPublish: Boolean,
                         onLoaded: (Triple<String, Long, Int>?, Pair<String, Long>) -> Unit, onMissing: () -> Unit)

    /**
     * Keyed only by the chapter guid, like deleteDraft.
     */
    fun removeChapterDraft(chapterGuid: String)

    /**
     * The Triple and Pair have the same shape as those passed to loadChapterDraft's onLoaded, but
     * here either one may be null.
     */
    fun fetchArticleIntro(userId: Int, token: String, obriZa: String, includeLocalDraft: Boolean, isPublisher: Boolean,
                          onFetch: (Triple<String, Long, Int>?, Pair<String, Long>?) -> Unit, fetchFailed: () -> Unit)

    /**
     * Each case wraps the failure value from its own layer: a CacheResult.Failure from the device
     * cache or a RetrofitDraftDataSource.SaveFail from the network.
     */
    sealed class SaveResult {
        data class LocalSaveFailure(val failure: CacheResult.Failure) : SaveResult()
        data class NetworkSaveFailure(val failure: RetrofitDraftDataSource.SaveFail) : SaveResult()
    }
}
