package braberio

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData

/**
 * One built chat novel page: its message items, the chapter they came from (null for a page
 * holding only characters), the mapped characters, the items shown after the messages and the
 * page's next-chapter key, if any.
 */
data class ChapterPageResult(
    val items: List<Any?>,
    val chapterData: BrabeRioChapterData?,
    val characters: List<Any?>,
    val footerItems: List<Any?>,
    val nextChapterKey: String?
)
