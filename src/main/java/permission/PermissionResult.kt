package permission

/**
 * The outcome of a runtime permission request: the permissions the user [granted] and those
 * [denied].
 */
data class PermissionResult(
    val granted: List<String>,
    val denied: List<String>,
) {
    /** True when nothing asked for was refused. */
    val isGranted: Boolean
        get() = denied.isEmpty()

    fun isAllGranted(): Boolean = isGranted
}
