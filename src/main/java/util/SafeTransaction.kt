package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * Runs block on a new transaction of the fragment manager this fragment sits in and commits it.
 * Does nothing while the fragment is not added; after the state is saved it commits allowing loss.
 */
fun Fragment.safeTransaction(block: FragmentTransaction.() -> Unit) {
    if (!isAdded) return
    val manager = parentFragmentManager
    val transaction = manager.beginTransaction()
    transaction.block()
    if (manager.isStateSaved) {
        transaction.commitAllowingStateLoss()
    } else {
        transaction.commit()
    }
}
