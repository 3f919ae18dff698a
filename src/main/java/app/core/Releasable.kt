package app.core

/**
 * Holds views or listeners that must be dropped when its screen goes.
 */
interface Releasable {
    fun release()
}
