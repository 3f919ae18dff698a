package article

import android.content.Context
import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ChapterContentListener
import app.article.category.ChapterInfoCallback
import app.article.category.ChapterListCallback
import app.event.AppContextHolder
import app.event.SortOption
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetReadingHistoryData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.GetReadingHistoryRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SaveReadingHistoryRequest

/**
 * The reader's way to the article services: a chapter's info, its content and the reading
 * position the user reached. Calls go through the app's article manager and web services.
 */
class ArticleRepository(private val context: Context?) {

    /** The chapter's info by its guid; a preview asks for the publisher's copy. */
    fun loadChapterInfo(chapterGuid: String, isPreview: Boolean, callback: ChapterInfoCallback) {
        ServiceLocator.getArticleManager().loadChapterInfo(chapterGuid, isPreview, false, callback)
    }

    /** The chapter's content, downloaded and parsed; chat chapters are read as chat content. */
    fun loadChapterContent(chapter: ArticleChapter, isPreview: Boolean, listener: ChapterContentListener) {
        val userId = ServiceLocator.getUserManager().getUser()?.userId ?: ""
        ServiceLocator.getArticleManager().downloadChapterContent(
            chapter.obriZa, chapter.chapterGuid, chapter.isChatMessages, false, isPreview, true, userId, listener
        )
    }

    /**
     * Records on the server that the user read the chapter up to position. Without a session
     * nothing is sent and the callback gets false.
     */
    fun saveReadingPosition(obriZa: String, chapterGuid: String, position: Int, callback: ResultCallback<Boolean>?) {
        val token = ServiceLocator.getToken()
        if (token.isNullOrEmpty()) {
            callback?.onSuccess(false)
            return
        }
        val request = SaveReadingHistoryRequest(
            token, obriZa, chapterGuid, position, AppContextHolder.getInstance().deviceId
        )
        ServiceLocator.getWebServiceManager().myApi.saveReadingHistory(request).enqueue(object : BaseCallback<Any>() {
            override fun onSuccess(responseBody: ResponseBody<Any>) {
                callback?.onSuccess(true)
            }

            override fun onFailure(responseBody: ResponseBody<Any>, throwable: Throwable?) {
                callback?.onFailure(responseBody.status?.code ?: -1, responseBody.status?.description, throwable)
            }
        })
    }

    /**
     * The chapter to go on with in the article obriZa: the one the user read last (the article's
     * reading history on the server), else the article's first chapter. The callback fails when
     * the article has no chapter to show.
     */
    fun loadResumeChapter(obriZa: String, callback: ResultCallback<String>) {
        val token = ServiceLocator.getToken()
        if (token.isNullOrEmpty()) {
            loadFirstChapter(obriZa, callback)
            return
        }
        val request = GetReadingHistoryRequest(token, obriZa)
        ServiceLocator.getWebServiceManager().myApi.getReadingHistory(request).enqueue(object : BaseCallback<GetReadingHistoryData>() {
            override fun onSuccess(responseBody: ResponseBody<GetReadingHistoryData>) {
                val last = responseBody.data?.history_list?.firstOrNull { it.chapter_guid != null }?.chapter_guid
                if (last != null) callback.onSuccess(last) else loadFirstChapter(obriZa, callback)
            }

            override fun onFailure(responseBody: ResponseBody<GetReadingHistoryData>, throwable: Throwable?) {
                loadFirstChapter(obriZa, callback)
            }
        })
    }

    /** The article's first chapter, as its chapter list gives it oldest first. */
    private fun loadFirstChapter(obriZa: String, callback: ResultCallback<String>) {
        val userId = ServiceLocator.getUserManager().getUser()?.userId
        ServiceLocator.getArticleManager().loadChapterListWithRange(false, obriZa, userId, null, null, SortOption.ASCENDING, 0,
            object : ChapterListCallback {
                override fun onChaptersLoaded(chapters: List<ArticleChapter>?, id: Int?) {
                    val first = chapters?.firstOrNull()?.chapterGuid
                    if (first != null) callback.onSuccess(first) else callback.onFailure(-1, null, null)
                }

                override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                    callback.onFailure(code, message, throwable)
                }
            })
    }
}
