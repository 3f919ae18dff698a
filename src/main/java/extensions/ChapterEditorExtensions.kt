package extensions

import android.net.http.SslCertificate
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import utils.WebViewHelper

/** The value, or false when it is null. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** Shows the view when [visible] is true, otherwise removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The manager of the screens this fragment opens over itself (those of [safeChildTransaction]),
 * or null while it is not added.
 */
val Fragment.parentManager: FragmentManager?
    get() = if (isAdded) childFragmentManager else null

/**
 * Runs [block] on a new transaction of this fragment's child manager and commits it; does nothing
 * while the fragment is not added, and allows state loss once the state is saved.
 */
fun Fragment.safeChildTransaction(block: (FragmentTransaction) -> Unit) {
    if (!isAdded) return
    val manager = childFragmentManager
    val transaction = manager.beginTransaction()
    block(transaction)
    if (manager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
}

/**
 * True while a fragment tagged [tag] is already in this fragment's child manager, so a second one
 * is not added on a double tap.
 */
fun Fragment.isTransactionInProgress(tag: String): Boolean {
    if (!isAdded) return true
    val manager = childFragmentManager
    manager.executePendingTransactions()
    return manager.findFragmentByTag(tag) != null
}

/** True when an untrusted certificate belongs to one of the app's own sites and the platform trusts its chain. */
fun isAllowedCertificate(certificate: SslCertificate?): Boolean = WebViewHelper.isTrustedCertificate(certificate)
