package tabhost

/**
 * A screen that hosts tabs of child fragments and shows a title for the tab in front; a child
 * sets it when it comes to the front.
 */
interface TabHost {
    fun setTabTitle(title: String)
}
