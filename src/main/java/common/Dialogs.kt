package common

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import activityresult.ActivityResultHost
import app.access.ResultObject
import app.dialog.CustomDialogFragment
import app.event.ButtonConfig
import app.event.DialogResultListener
import app.event.DialogUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.VerifyResult

private const val LOADING_DIALOG_TAG = "dialog_loading_tag"

/**
 * Shows the loading dialog over fragment with state's message, unless one is already shown.
 */
fun showLoadingDialog(fragment: Fragment, state: LoadingState) {
    fragment.lifecycleScope.launchWhenStarted {
        if (!fragment.isAdded) return@launchWhenStarted
        val manager = fragment.parentFragmentManager
        if (manager.findFragmentByTag(LOADING_DIALOG_TAG) != null) return@launchWhenStarted
        CustomDialogFragment.Builder()
            .setDimAmount(0.6f)
            .setContent(state, R.layout.dialog_loading, null)
            .build()
            .showNow(manager, LOADING_DIALOG_TAG)
    }
}

/**
 * Shows the loading dialog with no message.
 */
fun Fragment.showLoadingDialog() = showLoadingDialog(this, LoadingState(""))

/**
 * Closes the loading dialog shown over fragment, if any.
 */
fun hideLoadingDialog(fragment: Fragment) {
    fragment.lifecycleScope.launchWhenStarted {
        if (!fragment.isAdded) return@launchWhenStarted
        (fragment.parentFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as? CustomDialogFragment)?.dismiss()
    }
}

/**
 * A message with an OK button over this activity.
 */
fun FragmentActivity.showInfoDialog(message: String) {
    if (isFinishing) return
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.ok_label, null)
        .show()
}

/**
 * A one-button message from a ButtonConfig (title, message, positiveText as the button); the
 * listener hears Dismissed for the button and Cancelled for any other close.
 */
fun Fragment.showInfoDialog(
    cancelable: Boolean = true,
    data: ButtonConfig,
    listener: DialogResultListener? = null
) {
    DialogUtils.showDialog(this, "", cancelable, data, listener ?: DialogResultListener { _, _ -> })
}

/** The same message, named as the manage-chapters screen names its parts. */
fun Fragment.showInfoDialog(alertDialogData: ButtonConfig, listener: DialogResultListener) =
    showInfoDialog(true, alertDialogData, listener)

/**
 * Asks the user to prove the account before it is deleted; host is the screen's activity result
 * launcher, used when the account signs in with Google. See app.event.verifyAccountForDeletion.
 */
suspend fun verifyAccountForDeletion(
    activity: Activity,
    host: () -> ActivityResultHost
): ResultObject<String, VerifyResult> = app.event.verifyAccountForDeletion(activity, host)
