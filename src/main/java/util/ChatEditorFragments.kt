package util

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.applyDefaults
import permission.PermissionHelper
import permission.PermissionResult

/** The held value, null when unset. */
fun <T> ObservableField<T>.safeGet(): T? = get()

/** The held flag. */
fun ObservableBoolean.safeGetBoolean(): Boolean = get()

/** Replaces the held flag; observers hear of it only when it changes. */
fun ObservableBoolean.safeSet(value: Boolean) = set(value)

/**
 * True while a dialog or menu may be shown from this fragment: it is added, its activity is
 * alive and its state is not saved yet.
 */
fun Fragment.isSafeToShow(): Boolean {
    val host = activity ?: return false
    return isAdded && !host.isFinishing && !parentFragmentManager.isStateSaved
}

/**
 * True when a fragment with [tag] is already in the fragment manager this fragment sits in.
 */
fun Fragment.isTagged(tag: String): Boolean =
    isAdded && parentFragmentManager.findFragmentByTag(tag) != null

/**
 * Each time the text changes, every [oldValue] in it is replaced with [newValue] (for text
 * pasted in escaped form).
 */
fun EditText.replaceTextOnChange(oldValue: String, newValue: String) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            val text = s ?: return
            var index = text.indexOf(oldValue)
            while (index >= 0) {
                text.replace(index, index + oldValue.length, newValue)
                index = text.indexOf(oldValue, index + newValue.length)
            }
        }
    })
}

/** Lays the list out in one horizontal row. */
fun RecyclerView.setHorizontalLayout() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
}

/** This transaction with the default enter and exit animations. */
fun FragmentTransaction.withDefaultAnimations(): FragmentTransaction = applyDefaults()

/**
 * The outcome of a permission request, or null when the request gave no answer (it was
 * interrupted). A permission refused for good is remembered as PermissionHelper does.
 */
fun checkPermissionsResult(
    activity: Activity,
    permissions: Array<String>,
    grantResults: IntArray,
): PermissionResult? = PermissionHelper.verifyPermissions(activity, permissions, grantResults)
