/*
 * A RecyclerView adapter over rows that carry their own layout id and diff checks. update diffs
 * the held list against the new one, swaps the contents and sends only the changes. View types are
 * layout ids, so onCreateViewHolder inflates straight from the type, and onBindViewHolder puts the
 * row and the presenter into the binding.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorvoza.readawrite.BR
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import common.BindingViewHolder

/**
 * A data-bound list of rows. Each row's viewTypeLayoutId is its view type and the layout
 * inflated for it; the row's binding gets the row as viewModel and [presenter] as presenter.
 * New lists are compared with isSameItem and isContentSame, so only changed rows are redrawn.
 */
open class ItemListAdapter(private val presenter: Any?) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Subclasses may reorder this list in place; such changes skip the diff, so they must notify
     * the adapter themselves.
     */
    protected val itemList = ArrayList<IBaseAdapterItemWithDiffCallback>()

    val items: List<IBaseAdapterItemWithDiffCallback>
        get() = itemList

    fun update(items: List<IBaseAdapterItemWithDiffCallback>) {
        // Copying first keeps the diff on snapshots; if items were itemList itself, clear would
        // otherwise empty it before it is added back.
        val old = ArrayList(itemList)
        val new = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition].isSameItem(new[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition].isContentSame(new[newItemPosition])
        })
        // The list is replaced before the changes are dispatched, so RecyclerView reads the new
        // contents for the positions it is told about.
        itemList.clear()
        itemList.addAll(new)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int = itemList[position].viewTypeLayoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This returns null for a layout without data binding; such a row gets a plain view, and
        // onBindViewHolder skips it.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return if (binding != null) {
            BindingViewHolder(binding)
        } else {
            BindingViewHolder(inflater.inflate(viewType, parent, false), null)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.getBinding() ?: return
        binding.setVariable(BR.viewModel, itemList[position])
        binding.setVariable(BR.presenter, presenter)
        // Applies the values at once instead of on the next frame, so a recycled row does not
        // briefly show its old item.
        binding.executePendingBindings()
    }
}
