package app.event

import android.app.Activity

/**
 * Tells the user that permission was refused for good and must be granted in the app's settings.
 */
fun showPermissionDenied(permission: String, activity: Activity) {
    ToastUtils.showPermissionRationale(permission, activity)
}
