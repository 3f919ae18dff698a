package app.article.category

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ChapterContentData
import editor.ChapterSaveRequest

/**
 * data and mode may be null, but content is never null.
 */
interface ChapterContentCallback {
    fun onContentFailure(code: Int, message: String, throwable: Throwable?, tag: String)
    fun onContentLoaded(data: ChapterContentData?, content: String, mode: ChapterSaveRequest.Mode?)
}
