package app.melridor

/**
 * A screen that holds the chapter editor as a child screen and closes that screen on request.
 */
interface MelriDorChapterHost {
    fun closeChapterScreen()
}
