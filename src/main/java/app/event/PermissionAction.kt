package app.event

/**
 * What must happen before a feature that needs permissions can start: explain one permission the
 * user refused before, or ask for the ones still missing.
 */
sealed class PermissionAction {
    data class ShowRationale(val permission: String) : PermissionAction()
    data class RequestPermissions(val permissions: List<String>) : PermissionAction()
}
