package ui.groupselect

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.databinding.SubGroupBinding
import adapter.AdapterUtils
import common.BindingViewHolder
import common.ViewTypeItem
import feed.ItemType

internal open class SubGroupAdapter(host: Any?, fragmentManager: LifecycleOwner?) : AdapterUtils(host, fragmentManager) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Try to resolve ItemType from viewType, fallback to original viewType if not found
        val resolvedViewType = ItemType.fromViewType(viewType) ?: viewType
        return super.onCreateViewHolder(parent, resolvedViewType)
    }

    /**
     * Only SubGroupBinding is changed, and the base onBinding is never called.
     */
    override fun onBinding(binding: ViewDataBinding, viewHolder: BindingViewHolder) {
        if (binding is SubGroupBinding) {
            // Stops the inner list from taking part in nested scrolling with the enclosing list.
            binding.recyclerView.isNestedScrollingEnabled = false
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Items that carry their own view type report it directly
        val item = items[position]
        // Items that are not a ViewTypeItem use the base class's view type.
        return (item as? ViewTypeItem)?.viewType() ?: super.getItemViewType(position)
    }
}
