package app.common

/**
 * A screen that takes the back press itself before its host does.
 */
interface BackPressHandler {
    /** True when the press was handled here. */
    fun onBackPressed(): Boolean
}
