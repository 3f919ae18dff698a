package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** The manager of this fragment's children, or null while the fragment is not added. */
fun Fragment.childManagerOf(): FragmentManager? = if (isAdded) childFragmentManager else null

/** The manager this fragment was added to, or null while the fragment is not added. */
fun Fragment.parentManagerOf(): FragmentManager? = if (isAdded) parentFragmentManager else null

/** This transaction with the default enter and exit animations. */
fun FragmentTransaction.withDefaults(): FragmentTransaction = applyDefaults()
