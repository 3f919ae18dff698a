/*
 * Holds a chapter's guid, title and subtitle; fullTitle joins the title and subtitle with one
 * space, so an empty subtitle leaves a trailing space.
 */
package app.article.category

class ChapterTitle(val chapterGuid: String, private val chapterTitle: String, private val chapterSubtitle: String) {
    /** The chapter's title alone. */
    val title: String
        get() = chapterTitle

    val fullTitle: String
        get() = "$chapterTitle $chapterSubtitle"
}
