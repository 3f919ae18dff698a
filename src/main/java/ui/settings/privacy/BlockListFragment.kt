/*
 * Shows one block list through a BlockListViewModel built from this fragment's arguments. The view
 * model's items drive both the adapter and the message line. An unblock tap goes from
 * BlockUserItem.onUnblockClick through the view model's unblock requests back here, where
 * unblockUser gets the id. A load starts on first creation and again each time a load-more footer
 * is bound.
 */
package ui.settings.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braberio.SavedStateViewModelFactory
import app.event.ToastUtils
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import com.bumptech.glide.Glide
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.settings.SettingsActivity

/**
 * One block list of the privacy settings, opened from the settings screen: its rows, each with an
 * unblock button, and what the list has to say when it is empty or could not load. The private
 * message list loads its next page when its footer shows.
 */
class BlockListFragment : Fragment() {

    private val viewModel by viewModels<BlockListViewModel> {
        SavedStateViewModelFactory(this, arguments) { handle -> BlockListViewModel(handle) }
    }

    /**
     * Created with the fragment rather than its view, so it outlives a recreated view and is set
     * on each new RecyclerView.
     */
    private val listAdapter = BlockListAdapter()
    private var messageText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_block_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageText = view.findViewById(R.id.blockListMessage)
        view.findViewById<RecyclerView>(R.id.blockListRecycler)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        // A null or empty list shows the empty message. A list holding only a footer counts as
        // non-empty, so it shows no message.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            listAdapter.setItems(items.orEmpty())
            showMessage(if (items.isNullOrEmpty()) getString(R.string.block_list_empty) else null)
        }
        // Each message event is consumed once, so observing again after the view is recreated does
        // not repeat its toast.
        viewModel.message.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { ToastUtils.showToast(it) } }
        viewModel.getToastEvent().observe(viewLifecycleOwner) { ToastUtils.showToast(it) }
        // Every row's unblock request comes here as (list type, id).
        viewModel.getUnblockRequests().observe(viewLifecycleOwner) { request -> viewModel.unblockUser(request.second) }
        // On restored state no load starts; the observers get whatever the view model already
        // holds.
        if (savedInstanceState == null) viewModel.loadBlockList()
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view is not kept while the fragment lives on.
        messageText = null
        super.onDestroyView()
    }

    /** The maintenance state's message wins over the empty list's. */
    private fun showMessage(emptyMessage: String?) {
        // This message applies only while the maintenance state's isShowInitialState is true;
        // otherwise the empty-list message, if any, is used.
        val stateMessage = viewModel.getMaintenanceState().message.get()?.takeIf { viewModel.getMaintenanceState().isShowInitialState.get() }
        val text = stateMessage ?: emptyMessage
        messageText?.text = text
        // Example: an empty list with no maintenance message shows the empty text. A filled list
        // passes null and hides the line.
        messageText?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private inner class BlockListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var rows: List<ListItem> = emptyList()

        fun setItems(items: List<ListItem>) {
            rows = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        /**
         * Every row that is not a BlockUserItem, a LoadMoreFooter included, gets the footer type.
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is BlockUserItem) ROW else FOOTER

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == ROW) {
                LayoutInflater.from(parent.context).inflate(R.layout.item_block_user, parent, false)
            } else {
                // A footer has no layout; this bare View serves only to trigger the next load when
                // it is bound.
                View(parent.context)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = rows[position]
            if (item !is BlockUserItem) {
                // Posting moves the load past the current bind, so any list update it causes
                // reaches the adapter after RecyclerView finishes laying out.
                if (item is LoadMoreFooter) holder.itemView.post { viewModel.loadBlockList() }
                return
            }
            holder.itemView.findViewById<TextView>(R.id.nameText)?.text = item.displayName
            holder.itemView.findViewById<ImageView>(R.id.avatarImage)?.let { Glide.with(it).load(item.imageUrl).into(it) }
            holder.itemView.findViewById<View>(R.id.unblockButton)?.setOnClickListener { item.onUnblockClick() }
        }
    }

    companion object {
        private const val ROW = 1
        private const val FOOTER = 2

        /** The list of this type; the view model reads the type from the "arg_blockListType" argument. */
        fun newInstance(type: SettingsActivity.BlockListType): BlockListFragment = BlockListFragment().apply {
            // Each type maps to the name the view model reads. "publisherBlockList" also makes
            // BlockUserItem unblock by publisher id.
            val name = when (type) {
                SettingsActivity.BlockListType.BLOCK_LIST_COMMENT -> "commentBlockList"
                SettingsActivity.BlockListType.BLOCK_LIST_PUBLISHER -> "publisherBlockList"
                SettingsActivity.BlockListType.BLOCK_LIST_PM -> "pmBlockList"
            }
            arguments = bundleOf("arg_blockListType" to name)
        }
    }
}
