package common

/**
 * A screen that wants the back press before its activity does, or that reports a chosen screen
 * type. Implementations override the members they use.
 */
interface ChapterScreenCallback {

    /**
     * True when the screen consumed the back press.
     */
    fun onBackPressed(): Boolean = false

    fun handleBackPress(): Boolean = onBackPressed()

    fun handleBack(): Boolean = handleBackPress()

    /**
     * The user picked the screen a chapter opens on.
     */
    fun onSelected(screenType: Int) {}
}
