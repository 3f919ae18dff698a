package common

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row and the data binding of its view; rows inflated from plain layouts have none.
 */
open class BindingViewHolder(itemView: View, private val binding: ViewDataBinding?) : RecyclerView.ViewHolder(itemView) {

    constructor(binding: ViewDataBinding) : this(binding.root, binding)

    fun getBinding(): ViewDataBinding? = binding

    /**
     * The row's position in its adapter, or RecyclerView.NO_POSITION while it has none.
     */
    fun position(): Int = bindingAdapterPosition
}
