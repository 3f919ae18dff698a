package chapterscreen

/**
 * What a save of a chapter does, as the writer chose it: keep it as a draft, or add the content
 * to the published chapter. [id] is the number the choice is reported with.
 */
enum class ChapterScreenType(val id: Int) {
    SAVE_DRAFT(0),
    ADD_CONTENT(1)
}
