package extensions

import android.app.Activity
import permission.PermissionHelper

/** True when this screen's app holds permission. */
fun Activity.isGranted(permission: String): Boolean = PermissionHelper.isGranted(this, permission)

/** True when the user refused permission for good, so asking again shows no prompt. */
fun Activity.isPermanentlyDenied(permission: String): Boolean = PermissionHelper.isDenied(this, permission)
