/*
 * Callback told the current search state string and whether the screen moves to the background.
 */
package app.search

interface StateListener {
    fun onStateChanged(isTransitToBackground: Boolean, currentSearchState: String)
}
