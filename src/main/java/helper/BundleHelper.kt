package helper

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment managers that are safe to use, dialogs shown only while a fragment can show them, and
 * lists of parcelables in bundles.
 */
object BundleHelper {

    /**
     * True while the fragment is added, its activity is not finishing and its state is not saved,
     * so dialogs and transactions can run.
     */
    @JvmStatic
    fun isSafe(fragment: Fragment): Boolean {
        val activity = fragment.activity ?: return false
        return fragment.isAdded && !activity.isFinishing && !fragment.parentFragmentManager.isStateSaved
    }

    /**
     * The fragment manager the fragment is added to, or null while it is not added.
     */
    @JvmStatic
    fun getFragmentManager(fragment: Fragment): FragmentManager? =
        if (fragment.isAdded) fragment.parentFragmentManager else null

    @JvmStatic
    fun getFragmentManagerOrNull(fragment: Fragment): FragmentManager? = getFragmentManager(fragment)

    @JvmStatic
    fun fragmentManagerOrNull(fragment: Fragment): FragmentManager? = getFragmentManager(fragment)

    @JvmStatic
    fun fragmentManagerOf(fragment: Fragment): FragmentManager? = getFragmentManager(fragment)

    /**
     * The manager of the fragment's own children (its tabs, or a fragment put into its own view),
     * or null while it is not added.
     */
    @JvmStatic
    fun findFragmentManager(fragment: Fragment): FragmentManager? = getChildFragmentManager(fragment)

    @JvmStatic
    fun getFragmentManagerOf(fragment: Fragment): FragmentManager? = getFragmentManager(fragment)

    /**
     * The manager of the fragment's own children, or null while it is not added.
     */
    @JvmStatic
    fun getChildFragmentManager(fragment: Fragment): FragmentManager? =
        if (fragment.isAdded) fragment.childFragmentManager else null

    /**
     * Builds and shows an alert dialog when the fragment can show one; null otherwise.
     */
    @JvmStatic
    fun safeShowDialog(fragment: Fragment, cancelable: Boolean, build: AlertDialog.Builder.() -> Unit): AlertDialog? {
        if (!isSafe(fragment)) return null
        val builder = AlertDialog.Builder(fragment.requireActivity()).setCancelable(cancelable)
        builder.build()
        return builder.show()
    }

    /**
     * Closes the dialog if it is showing and the fragment's activity is still open.
     */
    @JvmStatic
    fun dismissDialog(fragment: Fragment, dialog: Dialog) {
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableList(bundle: Bundle?, key: String): List<T>? =
        bundle?.getParcelableArrayList<T>(key)

    @JvmStatic
    fun putParcelableList(bundle: Bundle, key: String, list: List<Parcelable>) {
        bundle.putParcelableArrayList(key, ArrayList(list))
    }
}
