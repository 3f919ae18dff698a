/*
 * Single-method callback for reacting to an action with no arguments.
 */
package home

interface ActionListener {
    fun onAction()
}
