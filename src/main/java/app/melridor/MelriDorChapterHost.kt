package app.melridor

/**
 * A screen that holds the chapter editor as a child and asks the writer before it is closed.
 */
interface MelriDorChapterHost {
    fun showCancelDialog()
}
