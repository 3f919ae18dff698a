package app.util

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import helper.BundleHelper

/**
 * The fragment's child manager while it is added to an activity; null otherwise.
 */
fun safeChildFragmentManager(fragment: Fragment): FragmentManager? = BundleHelper.getChildFragmentManager(fragment)

/**
 * Builds and shows an alert dialog while the fragment can show one; null otherwise.
 */
fun safeShowDialog(fragment: Fragment, cancelable: Boolean, build: AlertDialog.Builder.() -> Unit): AlertDialog? =
    BundleHelper.safeShowDialog(fragment, cancelable, build)

/** The same, called on the fragment itself. */
@JvmName("safeShowDialogOn")
fun Fragment.safeShowDialog(cancelable: Boolean, build: AlertDialog.Builder.() -> Unit): AlertDialog? =
    safeShowDialog(this, cancelable, build)

/**
 * Closes the dialog if it is showing and the fragment's activity is still open.
 */
fun safeDismissDialog(fragment: Fragment, dialog: Dialog) = BundleHelper.dismissDialog(fragment, dialog)
