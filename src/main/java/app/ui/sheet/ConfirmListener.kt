/*
 * A single no-argument callback, onConfirm, for listeners told of a confirmation.
 */
package app.ui.sheet

interface ConfirmListener {
    fun onConfirm()
}
