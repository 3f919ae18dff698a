/*
 * Keeps chapter and article drafts as Gson JSON strings in one private preferences file, keyed by
 * chapter or article guid, and fetches server copies over Retrofit. Saving paths (publishChapter,
 * createChapter, syncChapter) all build the draft in newDraft, which stamps the current time,
 * raises the version past the previous draft's and counts words, and then store it with saveDraft.
 * Fetch paths read the local draft first, then ask the server. fetchMaster gets the chapter's path
 * and readText downloads the raw text, so results arrive later through Retrofit callbacks.
 * updateChapter is the only method that sends changes to the server, and it removes the draft once
 * the server accepts them.
 */
package com.dorvoza.readawrite.dataaccess.repository

import android.content.Context
import app.access.ServiceLocator
import app.article.category.DraftRepository
import app.article.content.ChatCharacter
import app.article.content.ArticleTag
import app.chapter.ChapterHeading
import app.common.Outcome
import app.event.AppContextHolder
import cache.CacheResult
import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherEditChapterRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentRequest
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.RetrofitDraftDataSource
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentRequest
import content.ArticleContentDecoder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tasks.ChapterPriceOption

/**
 * Drafts on the device, one JSON entry per chapter or article guid in a preferences file, and the
 * master copies on the server. A draft is "newer" than the server copy when it was edited after
 * the server copy's edit time.
 */
class DraftChapterRepositoryImpl : DraftRepository, DraftStore {

    /**
     * Lazy, so the preferences file is opened on first use. AppContextHolder must hold a context
     * by then.
     */
    private val prefs by lazy {
        AppContextHolder.getInstance().context.getSharedPreferences("chapter_drafts", Context.MODE_PRIVATE)
    }

    /**
     * A getter rather than a stored value, so each call asks ServiceLocator for the current web
     * service manager.
     */
    private val web get() = ServiceLocator.getWebServiceManager()

    /**
     * An entry that Gson can't parse is treated as no draft. It stays in the file until
     * deleteDraft removes it or saveDraft overwrites it.
     */
    override fun getDraftEntity(guid: String): DraftEntity? =
        prefs.getString(guid, null)?.let {
            try {
                GsonHelper.fromJson(it, DraftEntity::class.java)
            } catch (e: Exception) {
                null
            }
        }

    /** Keeps [draft] under its guid, replacing any older one. */
    fun saveDraft(draft: DraftEntity): CacheResult = try {
        // apply() writes to disk in the background and reports no disk errors. The Failure branch
        // therefore only catches errors from serializing or from opening the editor.
        prefs.edit().putString(draft.guid, GsonHelper.toJson(draft)).apply()
        CacheResult.Success
    } catch (e: Exception) {
        CacheResult.Failure(e)
    }

    /**
     * Both methods return true only when the stored editTime is strictly later than the given
     * time; an equal time counts as not newer.
     */
    override fun hasNewerDraft(guid: String, editTime: Long): Boolean = hasUnsavedDraft(guid, editTime)

    override fun hasNewerArticleDraft(obriZa: String, editTime: Long): Boolean = hasUnsavedDraft(obriZa, editTime)

    /**
     * When a draft exists, this is the exact opposite of hasUnsavedDraft; when none exists, both
     * return false. Example: editTime 1000 and versionDate 1000 give expired true and unsaved
     * false.
     */
    override fun isDraftExpired(guid: String, versionDate: Long): Boolean =
        getDraftEntity(guid)?.let { it.editTime <= versionDate } ?: false

    override fun hasUnsavedDraft(guid: String, versionDate: Long): Boolean =
        getDraftEntity(guid)?.let { it.editTime > versionDate } ?: false

    /**
     * userGuid does not select anything: every user gets this same instance and the same
     * preferences file.
     */
    override fun getDraftStore(userGuid: String): DraftStore = this

    /**
     * Removing a guid that has no entry does nothing.
     */
    override fun deleteDraft(guid: String) {
        prefs.edit().remove(guid).apply()
    }

    override fun removeChapterDraft(chapterGuid: String) = deleteDraft(chapterGuid)

    /** Reports true when any of the chapters still has a draft on the device. */
    override fun checkLocalDrafts(
        obriZa: String, chapterGuids: List<String>, token: String, isDraft: Boolean,
        onSuccess: (Boolean) -> Unit, onFail: (String) -> Unit
    ) {
        // Answers right away from the preferences file with no server call, so onFail is never
        // called here. An empty list gives false.
        onSuccess(chapterGuids.any { getDraftEntity(it) != null })
    }

    /**
     * Fetches the chapter's server text again (used when a stored copy could not be read).
     */
    override fun fetchChapterText(
        userId: Int, token: String, obriZa: String, chapterGuid: String,
        onFetched: (text: String) -> Unit, failed: () -> Unit
    ) {
        // Passes on only the server text; the thumbnail and edition from fetchMaster are dropped.
        fetchMaster(obriZa, chapterGuid, { onFetched(it.first.first) }, failed)
    }

    /**
     * Hands over the device draft (text and thumbnail, edit time, version) and the server copy
     * (text and thumbnail, edition); either is null when missing. Fails only when the server
     * can't be reached and there is no draft.
     */
    override fun fetchChapterContent(
        userId: Int, token: String, obriZa: String, chapterGuid: String, isPublisher: Boolean,
        onFetch: (Triple<Pair<String, String>?, Long, Int>?, Pair<Pair<String, String>?, Long>?) -> Unit,
        fetchFailed: () -> Unit
    ) {
        // The draft is read before the request starts, so a draft saved while the request is still
        // running is not in the result. A missing thumbnail becomes "".
        val draft = getDraftEntity(chapterGuid)?.let {
            Triple<Pair<String, String>?, Long, Int>(Pair(it.content, it.thumbnail ?: ""), it.editTime, it.version)
        }
        // On server success the master is passed even when there is no local draft.
        fetchMaster(obriZa, chapterGuid, { master ->
            onFetch(draft, Pair<Pair<String, String>?, Long>(master.first, master.second))
        }, {
            // Falls back to the draft alone. fetchFailed is called only when the server fails and
            // there is no draft either.
            if (draft != null) onFetch(draft, null) else fetchFailed()
        })
    }

    /**
     * The article's introduction content: the server copy (text, time, version) and the device
     * draft kept under the article guid.
     */
    override fun fetchArticleIntro(
        userId: Int, token: String, obriZa: String, includeLocalDraft: Boolean, isPublisher: Boolean,
        onFetch: (Triple<String, Long, Int>?, Pair<String, Long>?) -> Unit,
        fetchFailed: () -> Unit
    ) {
        // Read up front, and only when includeLocalDraft is true; otherwise no device draft is
        // included at all.
        val local = if (includeLocalDraft) getDraftEntity(obriZa)?.let { Pair(it.content, it.editTime) } else null
        // Sends isPublisher as 1 or 0.
        val request = PublisherGetArticleContentRequest(token, obriZa, if (isPublisher) 1 else 0)
        web.articleApi.publisherGetArticleContent(request).enqueue(object :
            Callback<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData>> {
            override fun onResponse(
                call: Call<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData>>,
                response: Response<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData>>
            ) {
                // A missing body, missing data or missing path all lead to the same fallback.
                val path = response.body()?.data?.article_content_path
                if (path == null) {
                    if (local != null) onFetch(null, local) else fetchFailed()
                    return
                }
                // The server copy is passed with time 0 and version 0, because this response
                // supplies neither.
                readText(path + "articlecontents.raw", { text -> onFetch(Triple(text, 0L, 0), local) }, {
                    if (local != null) onFetch(null, local) else fetchFailed()
                })
            }

            override fun onFailure(
                call: Call<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData>>,
                t: Throwable
            ) {
                // A network failure takes the same fallback as a missing path.
                if (local != null) onFetch(null, local) else fetchFailed()
            }
        })
    }

    override fun publishChapter(
        obriZa: String, chapterGuid: String, tags: List<ArticleTag>, tempPages: List<ChatCharacter>, mediaTotal: Int,
        onRefresh: Int, chapterTitle: ChapterHeading, selectedType: Int, isLocked: Boolean,
        activityToFinish: () -> Unit, saveFailed: (DraftRepository.SaveResult) -> Unit
    ) {
        // Only the title, subtitle, type and image count change. The content is the draft's
        // current text (empty when there is no draft), and the thumbnail is set to null.
        storeDraft(chapterGuid, chapterTitle.title, chapterTitle.subtitle, selectedType,
            getDraftEntity(chapterGuid)?.content.orEmpty(), null, mediaTotal, activityToFinish, saveFailed)
    }

    override fun createChapter(
        obriZa: String, chapterGuid: String, oldTags: List<String>, previousChapterText: String?, chapterType: Int,
        newTitle: ChapterHeading, isLocked: Boolean, onRefresh: Int?,
        activityToFinish: () -> Unit, saveFailed: (DraftRepository.SaveResult) -> Unit
    ) {
        // A null previousChapterText is saved as empty content.
        storeDraft(chapterGuid, newTitle.title, newTitle.subtitle, chapterType,
            previousChapterText ?: "", null, null, activityToFinish, saveFailed)
    }

    /**
     * Sends the draft's title and subtitle as the chapter's; once the server has them the draft
     * leaves the device.
     */
    override fun updateChapter(
        token: String, chapterGuid: String, title: String, subtitle: String, chapterStatus: Int,
        priceOption: ChapterPriceOption, isLocked: Boolean, wordCount: Int?, imageCount: Int?,
        activityToFinish: () -> Unit, saveFailed: (DraftRepository.SaveResult) -> Unit
    ) {
        // Sends only the title and subtitle; the four trailing fields of the request are sent as
        // null.
        val request = PublisherEditChapterRequest(token, chapterGuid, title, subtitle, null, null, null, null)
        web.articleApi.publisherEditChapter(null, null, request).enqueue(object : Callback<ResponseBody<Void>> {
            override fun onResponse(call: Call<ResponseBody<Void>>, response: Response<ResponseBody<Void>>) {
                val status = response.body()?.status
                // Success needs both a 2xx reply and a body status that reports success. Otherwise
                // the body's code and description are used, falling back to the HTTP code and
                // message when there is no body.
                if (response.isSuccessful && status != null && status.isSuccess) {
                    // The draft is deleted before activityToFinish runs, so whatever comes next
                    // finds no device draft for this chapter.
                    deleteDraft(chapterGuid)
                    activityToFinish()
                } else {
                    saveFailed(DraftRepository.SaveResult.NetworkSaveFailure(RetrofitDraftDataSource.SaveFail(
                        status?.code ?: response.code(), status?.description ?: response.message(), null)))
                }
            }

            override fun onFailure(call: Call<ResponseBody<Void>>, t: Throwable) {
                // Code -1 marks a transport failure, where no HTTP reply came back at all.
                saveFailed(DraftRepository.SaveResult.NetworkSaveFailure(RetrofitDraftDataSource.SaveFail(-1, t.message ?: "", t)))
            }
        })
    }

    override suspend fun syncChapter(
        obriZa: String, saveContent: String, chapterGuid: String, onRefresh: Int?, selectedType: Int,
        chapterTitle: ChapterHeading, userGuid: String, succeed: Boolean, isPublish: Boolean, mediaTotal: Int
    ): Outcome<DraftRepository.SaveResult, Unit> {
        // Although the function is suspend, the save runs synchronously. The thumbnail is null, so
        // any earlier thumbnail on this draft is replaced.
        val result = saveDraft(newDraft(chapterGuid, chapterTitle.title, chapterTitle.subtitle, selectedType, saveContent, null, mediaTotal))
        return if (result is CacheResult.Failure) Outcome.Failure(DraftRepository.SaveResult.LocalSaveFailure(result))
        else Outcome.Success(Unit)
    }

    override fun loadChapterDraft(
        articleId: Int, userGuid: String, chapterGuid: String, succeed: Boolean, isPublish: Boolean,
        onLoaded: (Triple<String, Long, Int>?, Pair<String, Long>) -> Unit, onMissing: () -> Unit
    ) {
        val draft = getDraftEntity(chapterGuid)
        if (draft == null) {
            onMissing()
            return
        }
        // Both parts come from the same draft, so their text and time are always equal.
        onLoaded(Triple(draft.content, draft.editTime, draft.version), Pair(draft.content, draft.editTime))
    }

    private fun newDraft(guid: String, title: String, subtitle: String, status: Int, content: String, thumbnail: String?, images: Int?): DraftEntity {
        // The previous draft is read only to carry the version forward: the first save gets
        // version 1, and so does the first save after a delete.
        val previous = getDraftEntity(guid)
        // Counts runs of non-whitespace. Example: "  a  b\nc " splits into "", "a", "b", "c", "",
        // which counts 3; an empty string counts 0.
        val words = content.split(Regex("\\s+")).count { it.isNotEmpty() }
        return DraftEntity(guid, title, subtitle, status, content, thumbnail, System.currentTimeMillis(),
            (previous?.version ?: 0) + 1, words, images)
    }

    private fun storeDraft(
        guid: String, title: String, subtitle: String, status: Int, content: String, thumbnail: String?, images: Int?,
        done: () -> Unit, failed: (DraftRepository.SaveResult) -> Unit
    ) {
        val result = saveDraft(newDraft(guid, title, subtitle, status, content, thumbnail, images))
        // Calls failed with a LocalSaveFailure, or done when the save succeeds.
        if (result is CacheResult.Failure) failed(DraftRepository.SaveResult.LocalSaveFailure(result)) else done()
    }

    /** The server copy of a chapter: (text, thumbnail) and its edition. */
    private fun fetchMaster(obriZa: String, chapterGuid: String, done: (Pair<Pair<String, String>, Long>) -> Unit, failed: () -> Unit) {
        // Uses the token from ServiceLocator; callers' own tokens are not passed through this
        // path.
        val token = ServiceLocator.getToken()
        val request = DownloadChapterContentRequest(chapterGuid, token, AppContextHolder.getInstance().deviceId)
        web.contentApi.downloadChapter(request).enqueue(object :
            Callback<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData>> {
            override fun onResponse(
                call: Call<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData>>,
                response: Response<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData>>
            ) {
                val data = response.body()?.data
                if (data?.chapter_path == null) {
                    failed()
                    return
                }
                // Pads the chapter order to seven digits, for example 42 becomes "0000042" and
                // null becomes "0000000". takeLast keeps the last seven digits if the number is
                // longer.
                val order = ("0000000" + (data.chapter_order ?: 0)).takeLast(7)
                // For example, a path P, order 42 and edition 3 give P + "0000042.raw?app3".
                val url = data.chapter_path + order + ".raw?app" + data.chapter_edition
                readText(url, { text ->
                    val inner = ArticleContentDecoder.innerContent(text)
                    // The thumbnail is taken from the inner content, not from the raw text. A
                    // missing thumbnail becomes "", and a null edition becomes 0.
                    done(Pair(Pair(inner, ArticleContentDecoder.extractThumbnail(inner) ?: ""), (data.chapter_edition ?: 0).toLong()))
                }, failed)
            }

            override fun onFailure(
                call: Call<ResponseBody<com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData>>,
                t: Throwable
            ) = failed()
        })
    }

    /**
     * Downloads a whole text file and hands it on as one String.
     */
    private fun readText(url: String, done: (String) -> Unit, failed: () -> Unit) {
        web.contentApi.getContent(url).enqueue(object : Callback<okhttp3.ResponseBody> {
            override fun onResponse(call: Call<okhttp3.ResponseBody>, response: Response<okhttp3.ResponseBody>) {
                val body = response.body()
                // A non-2xx reply or an empty body counts as failure. body.string() reads the
                // whole body into memory and closes it.
                if (response.isSuccessful && body != null) done(body.string()) else failed()
            }

            override fun onFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) = failed()
        })
    }
}
