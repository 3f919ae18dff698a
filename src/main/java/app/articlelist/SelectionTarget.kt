package app.articlelist

/**
 * Closed set of selection kinds, so a when over it needs no else branch.
 */
sealed class SelectionTarget {
    class ObriZaList(val obriZaList: List<String>) : SelectionTarget()
    class ChapterGuidList(val chapterGuidList: List<String>) : SelectionTarget()
    class AuthorGuidTarget(val authorGuid: String) : SelectionTarget()
}
