package app.state

import app.core.LifecycleState
import app.statechange.StateChange

/**
 * Told when its screen is hidden, shown, paused or resumed.
 */
interface StateChangeListener {
    fun onChangeState(changeType: StateChange)

    fun onChangeState(state: LifecycleState) = onChangeState(StateChange.from(state))
}
