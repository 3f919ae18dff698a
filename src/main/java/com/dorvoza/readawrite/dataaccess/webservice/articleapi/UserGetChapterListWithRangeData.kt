package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Reply of the chapter list calls: the chapters and how many there are in all.
 */
class UserGetChapterListWithRangeData(
    val total_count: Int = 0,
    val chapter_list: List<ChapterData>? = null
)
