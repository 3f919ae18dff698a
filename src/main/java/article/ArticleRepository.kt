package article

import android.content.Context
import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ChapterContentListener
import app.article.category.ChapterInfoCallback
import app.event.AppContextHolder
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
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
        ServiceLocator.getArticleManager().downloadArticle(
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
}
