package app.loader

/**
 * Loads the content behind a URL.
 */
interface UrlLoader {
    fun load(url: String, callback: Callback?)

    /** Told when the content of [url] has loaded. */
    fun interface Callback {
        fun onLoaded(url: String)
    }
}
