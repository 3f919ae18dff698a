package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment's child manager, or null when the fragment is not attached to a host.
 */
fun findChildFragmentManager(fragment: Fragment): FragmentManager? =
    if (fragment.isAdded) fragment.childFragmentManager else null
