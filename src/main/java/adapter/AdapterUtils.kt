package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import com.dorvoza.readawrite.BR
import common.BindingViewHolder

/**
 * The app's list adapter. Each item's layoutId is its view type and the layout inflated for it;
 * the row's binding gets the item as viewModel and the host (presenter or view model) as
 * listener. New lists are compared with isSameItem and isSameContent. The host may be given
 * under any of the names screens use.
 */
open class AdapterUtils(
    host: Any? = null,
    lifecycleOwner: LifecycleOwner? = null,
    presenter: Any? = null,
    myPresenter: Any? = null,
    handler: Any? = null,
    appearing: LifecycleOwner? = null
) : RecyclerView.Adapter<BindingViewHolder>() {

    val host: Any? = host ?: presenter ?: myPresenter ?: handler

    private val owner: LifecycleOwner? = lifecycleOwner ?: appearing

    private val itemList = ArrayList<ListItem>()

    val items: List<ListItem>
        get() = itemList

    /**
     * Replaces the items; with useDiff only the rows that changed are redrawn, otherwise all are.
     */
    fun setItems(items: List<ListItem>, useDiff: Boolean = false) {
        if (useDiff) {
            update(items)
        } else {
            itemList.clear()
            itemList.addAll(items)
            notifyDataSetChanged()
        }
    }

    fun submitList(items: List<ListItem>) = update(items)

    open fun submitItems(items: List<ListItem>) = update(items)

    /** The items the list shows now. */
    fun currentItems(): List<ListItem> = items

    fun updateItems(items: List<ListItem>) = update(items)

    fun submit(items: List<ListItem>) = update(items)

    fun set(items: List<ListItem>) = update(items)

    private fun update(items: List<ListItem>) {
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

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int = itemList[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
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
        binding.setVariable(BR.listener, host)
        owner?.let { binding.setLifecycleOwner(it) }
        bind(binding, holder)
        onBinding(binding, holder)
        binding.executePendingBindings()
    }

    /**
     * Extra setup of a bound row; runs after the variables are set.
     */
    open fun bind(binding: ViewDataBinding, viewHolder: BindingViewHolder) {}

    open fun onBinding(binding: ViewDataBinding, viewHolder: BindingViewHolder) {}
}
