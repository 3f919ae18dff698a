package common

/**
 * Measurements the reader keeps while a chapter shows (item heights by key, in pixels). Any change
 * of layout (font, line space) must clear it.
 */
class ReaderCache private constructor() {

    private val heights = HashMap<String, Int>()

    /** The kept height of key, or null. */
    @Synchronized
    fun getHeight(key: String): Int? = heights[key]

    @Synchronized
    fun putHeight(key: String, height: Int) {
        heights[key] = height
    }

    @Synchronized
    fun clear() {
        heights.clear()
    }

    companion object {
        private val instance = ReaderCache()

        @JvmStatic
        fun getInstance(): ReaderCache = instance
    }
}
