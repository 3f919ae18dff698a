/*
 * Receives a ProfileAction, one call per action, through onAction.
 */
package app.profile.edit

interface ActionListener {
    fun onAction(action: ProfileAction)
}
