package events

/**
 * Posted when the signed-in user's session changes, e.g. after a new session token arrives.
 */
class UserModelUpdateEvent(val user: UserSession) {

    /**
     * The parts of the user a screen needs to refresh itself; sessionToken is null when signed out.
     */
    data class UserSession(val userId: String?, val sessionToken: String?)
}
