/*
 * Receives a loaded chapter page or a failure's details, each paired with a string tag.
 */
package app.article.category

import braberio.ChapterPageResult

interface ChapterLoadCallback {
    fun onLoadFailure(code: Int, message: String, throwable: Throwable?, tag: String)
    fun onLoadSuccess(chapterPageResult: ChapterPageResult, tag: String)
}
