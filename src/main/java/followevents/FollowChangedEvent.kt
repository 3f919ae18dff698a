package followevents

/**
 * Posted on the event bus when the user follows or unfollows a writer, so open screens update
 * their follow buttons.
 */
data class FollowChangedEvent(val isFollowing: Boolean)
