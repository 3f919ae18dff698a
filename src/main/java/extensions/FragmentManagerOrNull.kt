package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import helper.BundleHelper

/**
 * The fragment manager this fragment belongs to, or null while the fragment is not added.
 */
fun Fragment.fragmentManagerOrNull(): FragmentManager? = BundleHelper.fragmentManagerOrNull(this)

/** The same, for callers that pass the fragment. */
@JvmName("fragmentManagerOrNullOf")
fun fragmentManagerOrNull(fragment: Fragment): FragmentManager? = BundleHelper.fragmentManagerOrNull(fragment)
