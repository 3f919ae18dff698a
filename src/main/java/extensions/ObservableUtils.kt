package extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.event.AppContextHolder

/**
 * Null-safe reads and writes of observable fields, and data-binding inflation for fragments.
 */
object ObservableUtils {

    @JvmStatic
    fun <T> valueOf(field: ObservableField<T>?): T? = field?.get()

    @JvmStatic
    fun <T> getValue(field: ObservableField<T>?): T? = field?.get()

    @JvmStatic
    fun <T> get(field: ObservableField<T>?): T? = field?.get()

    @JvmStatic
    fun stringValue(field: ObservableField<String>?): String? = field?.get()

    @JvmStatic
    fun <T> setValue(field: ObservableField<T>?, value: T?) {
        field?.set(value)
    }

    @JvmStatic
    fun setString(field: ObservableField<String>?, value: String?) {
        field?.set(value)
    }

    @JvmStatic
    fun set(field: ObservableBoolean?, value: Boolean) {
        field?.set(value)
    }

    @JvmStatic
    fun setBoolean(field: ObservableBoolean?, value: Boolean) {
        field?.set(value)
    }

    /**
     * Sets the field to the dimension's size in whole pixels.
     */
    @JvmStatic
    fun setDimen(field: ObservableInt?, @DimenRes resId: Int) {
        field ?: return
        field.set(AppContextHolder.getInstance().getContext().resources.getDimensionPixelSize(resId))
    }

    /**
     * Inflates the fragment's data-binding layout without attaching it to container.
     */
    @JvmStatic
    fun <T : ViewDataBinding> inflate(fragment: Fragment, layoutId: Int, container: ViewGroup?): T =
        DataBindingUtil.inflate(LayoutInflater.from(fragment.requireContext()), layoutId, container, false)

    /**
     * As inflate, but null when the layout has no binding; the caller casts it to its binding.
     */
    @JvmStatic
    fun inflateBinding(fragment: Fragment, layoutId: Int, container: ViewGroup?): ViewDataBinding? =
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(fragment.requireContext()), layoutId, container, false)
}
