/*
 * A single callback a host implements to be told to reload.
 */
package app.braberio

interface BrabeRioReloadListener {
    fun onReload()
}
