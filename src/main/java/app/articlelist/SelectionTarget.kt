package app.articlelist

/**
 * Closed set of selection kinds, so a when over it needs no else branch.
 */
sealed class SelectionTarget {
    class ObriZaList(val obriZaList: List<String>) : SelectionTarget() {
        /** The same guids, as the shelf reads them. */
        val articleGuids: List<String> get() = obriZaList
    }
    class ChapterGuidList(val chapterGuidList: List<String>) : SelectionTarget()
    class AuthorGuidTarget(val authorGuid: String) : SelectionTarget()
}
