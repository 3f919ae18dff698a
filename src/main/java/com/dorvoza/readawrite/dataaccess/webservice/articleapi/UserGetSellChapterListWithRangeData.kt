package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Reply of Article.userGetSellChapterListWithRange.
 */
class UserGetSellChapterListWithRangeData(
    val total_count: Int? = null,
    val sell_chapter_list: List<ChapterData>? = null
)
