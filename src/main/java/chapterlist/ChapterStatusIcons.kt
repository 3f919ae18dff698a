package chapterlist

import app.braberio.StatusStyle
import app.braberio.toChapterStatusIcon as statusIconOf
import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/**
 * The status style of a chapter row, worked out from its status, draft flags and release time;
 * the same mapping the chapter list uses.
 */
fun toChapterStatusIcon(chapter: ArticleChapter): StatusStyle = chapter.statusIconOf()
