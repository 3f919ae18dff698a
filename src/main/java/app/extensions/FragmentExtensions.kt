package app.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment manager this fragment is added to, or null while it is not added.
 */
fun Fragment.findFragmentManager(): FragmentManager? = if (isAdded) parentFragmentManager else null

/**
 * Inflates the data-binding layout without attaching it to container.
 */
fun <T : ViewDataBinding> Fragment.inflate(layoutId: Int, container: ViewGroup?): T =
    DataBindingUtil.inflate(layoutInflater, layoutId, container, false)

@JvmName("inflateFor")
fun <T : ViewDataBinding> inflate(fragment: Fragment, layoutId: Int, container: ViewGroup?): T =
    DataBindingUtil.inflate(LayoutInflater.from(fragment.requireContext()), layoutId, container, false)
