package app.myfollow.edit

/**
 * What the follow screen tells its presenter besides refreshes: the screen went away, or the user
 * asked to load again after a failure.
 */
interface FollowScreenActions {
    fun onDetach()

    fun onRetry()
}
