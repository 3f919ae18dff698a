package app.databinding

import app.homebase.Presenter
import home.ActionListener

/** What a tapped action asks for; NO_ACTION carries nothing beyond the tap. */
enum class ActionType {
    NO_ACTION,
}

/**
 * Bound to a clickable view: passes the tap on to the presenter when it listens for actions.
 */
class ActionHandler(val presenter: Presenter?) {

    fun onAction(type: ActionType) {
        (presenter as? ActionListener)?.onAction()
    }
}
