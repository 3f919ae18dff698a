/*
 * Receives a chapter content load's outcome: a failure with code, message, optional cause and tag,
 * or content whose data and mode may be null.
 */
package app.article.category

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.ChapterContentData
import content.ChapterSaveRequest

interface ChapterContentListener {
    fun onContentFailure(code: Int, message: String, throwable: Throwable?, tag: String)
    fun onContentLoaded(data: ChapterContentData?, content: String, mode: ChapterSaveRequest.Mode?)
}
