package mylistmodel

/**
 * Posted when the user's lists change; the my-lists screen reloads when [shouldReload] says so.
 */
class MyListUpdateEvent(private val reload: Boolean = true) {
    fun shouldReload(): Boolean = reload
}
