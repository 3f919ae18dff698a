package app.event

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.access.ResultCallback
import com.dorvoza.readawrite.R

/**
 * Short messages and simple confirm prompts.
 */
object ToastUtils {

    /**
     * Shows message as a long toast on the application context.
     */
    @JvmStatic
    fun show(message: String?) {
        if (message.isNullOrBlank()) return
        val context = AppContextHolder.getInstance().getContext() ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showToast(message: String?) {
        if (message.isNullOrBlank()) return
        val context = AppContextHolder.getInstance().getContext() ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Explains why permission is needed, with a button that opens the app's settings page.
     */
    @JvmStatic
    fun showPermissionRationale(permission: String, activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.permission_rationale, permission.substringAfterLast('.')))
            .setPositiveButton(R.string.permission_open_settings) { _, _ -> openAppSettings(activity) }
            .setNegativeButton(R.string.cancel_label, null)
            .show()
    }

    /**
     * Asks for permission again; once the user has refused it for good, the app's settings page
     * opens instead.
     */
    @JvmStatic
    fun requestPermission(permission: String, activity: Activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showPermissionRationale(permission, activity)
        } else {
            openAppSettings(activity)
        }
    }

    /**
     * Shows a two-button dialog: confirm reports onSuccess to onConfirm, the other button reports
     * onSuccess to onCancel. Cancelling by back or outside touch, when allowed, also goes to
     * onCancel.
     */
    @JvmStatic
    fun showConfirmDialog(
        title: String?,
        message: String?,
        confirmText: String,
        cancelText: String,
        activity: Activity,
        cancelable: Boolean,
        onConfirm: ResultCallback<Any>,
        onCancel: ResultCallback<Any>
    ) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(confirmText) { _, _ -> onConfirm.onSuccess(confirmText) }
            .setNegativeButton(cancelText) { _, _ -> onCancel.onSuccess(cancelText) }
            .setOnCancelListener { onCancel.onSuccess(cancelText) }
            .show()
    }

    private fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}

/** Shows [message] as a short toast, as [ToastUtils.showToast] does; a blank message shows none. */
fun showToast(message: String?) = ToastUtils.showToast(message)
