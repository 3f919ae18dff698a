package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.event.ToastUtils

/**
 * Runtime permission checks and the handling of request results. A permission the user refused
 * and asked not to be asked about again is remembered, and the user is pointed to the app's
 * settings for it.
 */
object PermissionHelper {

    private const val PREFS = "permissions"

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /**
     * True when the user refused permission for good: it is not granted, was refused before, and
     * the system will not ask again.
     */
    @JvmStatic
    fun isDenied(activity: Activity, permission: String): Boolean =
        !isGranted(activity, permission) && !shouldShowRationale(activity, permission) &&
                activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false)

    //region Results

    /**
     * The outcome of a request, from onRequestPermissionsResult's arrays.
     */
    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: Array<out String>, grantResults: IntArray): PermissionResult {
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) granted.add(permission)
            else denied.add(permission)
        }
        rememberRefusals(activity, denied)
        return PermissionResult(granted, denied)
    }

    @JvmStatic
    fun evaluateResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray): PermissionResult =
        checkPermissions(activity, permissions, grantResults)

    /**
     * As checkPermissions, but null when the request was cancelled (no results).
     */
    @JvmStatic
    fun verifyPermissions(activity: Activity, permissions: Array<out String>, grantResults: IntArray): PermissionResult? =
        if (grantResults.isEmpty()) null else checkPermissions(activity, permissions, grantResults)

    @JvmStatic
    fun checkPermissionResults(activity: Activity, permissions: Array<out String>, grantResults: IntArray): PermissionResult? =
        verifyPermissions(activity, permissions, grantResults)

    @JvmStatic
    fun checkPermissionResult(activity: Activity?, permissions: Array<out String>, grantResults: IntArray): PermissionResult? =
        activity?.let { verifyPermissions(it, permissions, grantResults) }

    @JvmStatic
    fun checkResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray): PermissionResult? =
        verifyPermissions(activity, permissions, grantResults)

    @JvmStatic
    fun check(context: Context?, permissions: Array<out String>, grantResults: IntArray): PermissionResult? =
        (context as? Activity)?.let { verifyPermissions(it, permissions, grantResults) }

    //endregion

    //region Handling refusals

    /**
     * Points the user to the app's settings for each permission refused for good.
     */
    @JvmStatic
    fun handlePermissionResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isEmpty()) return
        val results = permissions.mapIndexed { index, permission ->
            permission to (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED)
        }.toMap()
        handleResults(activity, results)
    }

    /**
     * As handlePermissionResult, for the map the activity result API reports.
     */
    @JvmStatic
    fun handleResults(activity: Activity, results: Map<String, Boolean>) {
        val refused = results.filterValues { !it }.keys
        rememberRefusals(activity, refused)
        refused.firstOrNull { !shouldShowRationale(activity, it) }?.let { ToastUtils.showPermissionRationale(it, activity) }
    }

    @JvmStatic
    fun handleResult(activity: Activity, results: Map<String, Boolean>) = handleResults(activity, results)

    private fun rememberRefusals(context: Context, refused: Collection<String>) {
        if (refused.isEmpty()) return
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        refused.forEach { editor.putBoolean(it, true) }
        editor.apply()
    }

    //endregion
}
