package util

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The manager dialogs of this fragment are shown in (its child manager), or null while not added. */
fun Fragment.dialogFragmentManager(): FragmentManager? = if (isAdded) childFragmentManager else null

/**
 * The manager screens opened from this fragment are pushed on: the activity's, so they cover the
 * whole screen. Null while the fragment is not attached.
 */
fun Fragment.navigationFragmentManager(): FragmentManager? = if (isAdded) requireActivity().supportFragmentManager else null

/** Sets a bound switch's state, e.g. to turn a toggle back after a cancelled action. */
fun setChecked(state: ObservableBoolean, checked: Boolean) = state.set(checked)
