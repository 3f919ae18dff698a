/*
 * Declares the bookmark operations that the repository implements, together with a shared page
 * size of 20. The page size can only be read, through getPageSize.
 */
package bookmark

import app.access.ResultCallback
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

interface BookmarkService {
    fun addBookmark(chapterGuid: String?, callback: ResultCallback<Any>)

    fun removeBookmarks(chapterGuidList: List<String>, callback: ResultCallback<Any>)

    fun searchBookmarks(species: ArticleSpecies, pageNum: Int, callback: BookmarkSearchCallback)

    fun isBookmarked(chapterGuid: String?): Boolean

    companion object {
        private var pageSize = 20

        fun getPageSize(): Int {
            return pageSize
        }
    }
}
