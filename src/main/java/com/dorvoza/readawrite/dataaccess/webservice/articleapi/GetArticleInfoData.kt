package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData

/**
 * Reply of Article.userGetArticleInfo and publisherGetArticleInfo: the article with its chapters.
 */
class GetArticleInfoData(
    val article_info: ArticleData? = null,
    val chapter_list: List<ChapterData>? = null
)
