/*
 * Pairs a chapter's guid string with its integer sort position, compared by both fields as a data
 * class.
 */
package app.melridor

data class ChapterOrder(
        val articleChapterGuid: String,
        val sortChapterOrder: Int
)
