package reading

/**
 * Hears the amount the reader picked in the flexible-pricing dialog.
 */
interface ReadingProgressCallback {
    fun onProgressChanged(progress: Double)
}
