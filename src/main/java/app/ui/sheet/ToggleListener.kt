/*
 * A callback that receives the Boolean toggled state through onToggled.
 */
package app.ui.sheet

interface ToggleListener {
    fun onToggled(toggled: Boolean)
}
