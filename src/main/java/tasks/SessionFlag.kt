package tasks

/** A flag that lasts for one signed-in session; it is cleared on logout. */
object SessionFlag {
    @Volatile
    var flag: Boolean = false
}
