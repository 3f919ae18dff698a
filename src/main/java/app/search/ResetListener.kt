/*
 * Callback interface for a reset request, with no arguments.
 */
package app.search

interface ResetListener {
    fun onReset()
}
