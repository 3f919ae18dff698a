package base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import com.dorvoza.readawrite.BR
import common.BindingViewHolder

/**
 * A data-bound list of ListItem rows: each row's layoutId is its view type and the layout
 * inflated for it, and its binding gets the row as viewModel and [presenter] as presenter (a row
 * whose layout has no binding fills its view as a ViewRow). New
 * lists are compared with isSameItem and isSameContent, so only changed rows are redrawn.
 */
open class BindingAdapter(private val presenter: Any?) : RecyclerView.Adapter<BindingViewHolder>() {

    private val itemList = ArrayList<ListItem>()

    /** The rows now shown. */
    val items: List<ListItem>
        get() = itemList

    fun setItems(items: List<ListItem>) {
        val old = ArrayList(itemList)
        val new = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition].isSameItem(new[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition].isSameContent(new[newItemPosition])
        })
        itemList.clear()
        itemList.addAll(new)
        diff.dispatchUpdatesTo(this)
    }

    /** The same as [setItems]. */
    fun submitItems(items: List<ListItem>) = setItems(items)

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int = itemList[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return if (binding != null) BindingViewHolder(binding) else BindingViewHolder(inflater.inflate(viewType, parent, false), null)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.getBinding()
        if (binding == null) {
            (itemList[position] as? ViewRow)?.bindView(holder.itemView)
            return
        }
        binding.setVariable(BR.viewModel, itemList[position])
        binding.setVariable(BR.presenter, presenter)
        binding.executePendingBindings()
    }
}
