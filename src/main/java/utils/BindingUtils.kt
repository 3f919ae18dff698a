package utils

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Data-binding inflation for fragments.
 */
object BindingUtils {

    /**
     * Inflates the fragment's data-binding layout without attaching it to container.
     */
    @JvmStatic
    fun <T : ViewDataBinding> inflate(fragment: Fragment, layoutId: Int, container: ViewGroup?): T =
        DataBindingUtil.inflate(fragment.layoutInflater, layoutId, container, false)
}
