package app.fragment

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The manager whose back stack holds this fragment; null once the fragment is no longer added.
 */
fun Fragment.backStackManager(): FragmentManager? = if (isAdded) parentFragmentManager else null

/**
 * The manager this fragment shows its dialogs with; null once the fragment is no longer added.
 */
fun Fragment.dialogManager(): FragmentManager? = if (isAdded) childFragmentManager else null

/**
 * Inflates the data-binding layout without attaching it to container; null when the layout is
 * not a data-binding layout.
 */
fun Fragment.inflateBinding(layoutId: Int, container: ViewGroup?): ViewDataBinding? =
    DataBindingUtil.inflate(layoutInflater, layoutId, container, false)
