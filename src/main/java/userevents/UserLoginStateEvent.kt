package userevents

import com.dorvoza.readawrite.business.users.LoginState

/**
 * Posted when the login state changes from previousState to currentState.
 */
class UserLoginStateEvent(val previousState: LoginState, val currentState: LoginState) {

    /**
     * The state after the change.
     */
    val state: LoginState
        get() = currentState

    val oldStatus: LoginState
        get() = previousState

    val newStatus: LoginState
        get() = currentState
}
