package bookmark

import com.dorvoza.readawrite.dataaccess.webservice.myapi.BookmarkChapterData

/**
 * Answer to a bookmark search: how many bookmarks match and the chapters of the page, or the
 * failure.
 */
interface BookmarkSearchCallback {
    fun onSuccess(count: Int, chapters: List<BookmarkChapterData>)

    fun onFailure(code: Int, failureDescription: String?, error: Throwable?)
}
