package app.statechange

import app.core.LifecycleState

/**
 * A change of a screen's state. Hidden follows the tab being hidden; Visible is true while the
 * screen is paused, so a screen counts as active only when both are false.
 */
sealed class StateChange {
    class Hidden(val value: Boolean) : StateChange()
    class Visible(val value: Boolean) : StateChange()

    companion object {
        /** hidden/visible set Hidden, paused/resumed set Visible (true when paused). */
        @JvmStatic
        fun from(state: LifecycleState): StateChange = when (state) {
            LifecycleState.Hidden -> Hidden(true)
            LifecycleState.Visible -> Hidden(false)
            LifecycleState.Paused -> Visible(true)
            LifecycleState.Resumed -> Visible(false)
        }
    }
}
