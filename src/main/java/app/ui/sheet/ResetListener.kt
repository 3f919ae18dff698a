/*
 * A no-argument reset callback; BaseTabFragment's handler switches its tab bar to scrollable mode.
 */
package app.ui.sheet

interface ResetListener {
    fun reset()
}
