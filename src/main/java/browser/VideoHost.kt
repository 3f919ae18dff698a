package browser

/**
 * Activity or parent fragment that gives a web video the whole screen while it plays full-screen.
 */
interface VideoHost {
    fun setFullscreen(fullscreen: Boolean)
}
