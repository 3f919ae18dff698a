package com.dorvoza.readawrite.ui.myreading.selsanor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.AdapterUtils
import app.articlelist.ArticleListView
import app.event.ResourceUtils
import app.event.ToastUtils
import app.list.ListItem
import articlelist.SearchResult
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.users.DialogConfig
import com.dorvoza.readawrite.ui.myreading.SpeciesSettingAdapterItem
import com.dorvoza.readawrite.ui.myreading.mylist.createlist.CreateMyListActivity
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import common.BindingViewHolder
import extensions.addLoadMore
import shelf.item.ArticleListItem
import shelf.item.SelectableOptionItem
import shelf.item.SelsaNorFilterItem

/**
 * The shelf page of the my-reading tab: the user's shelf under a header with the change-log and
 * species filters and the sort order, in list or grid rows. The filter and sort options open in a
 * panel above the list; choosing one reloads the shelf when it changed.
 */
class SelsaNorFragment : Fragment(), ArticleListView {

    private var presenter: SelsaNorPresenter? = null
    private var root: View? = null
    private val adapter = ShelfAdapter()
    private val optionsAdapter = ShelfAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_selsanor, container, false)
        root = view
        this.presenter?.onDestroy()
        val presenter = SelsaNorPresenter(this, false)
        this.presenter = presenter
        adapter.presenter = presenter
        optionsAdapter.presenter = presenter

        view.req<RecyclerView>(R.id.selsanor_list).also {
            it.layoutManager = gridLayout(true)
            it.adapter = adapter
            it.addLoadMore { this.presenter?.onScrolledToEnd() }
        }
        view.req<RecyclerView>(R.id.selsanor_options).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = optionsAdapter
        }
        view.req<SwipeRefreshLayout>(R.id.selsanor_refresh).setOnRefreshListener {
            this.presenter?.reloadShelf(savePosition = false, refresh = true)
        }
        view.req<Button>(R.id.selsanor_selection_add).setOnClickListener { this.presenter?.addSelectedToList() }
        view.req<Button>(R.id.selsanor_selection_delete).setOnClickListener { this.presenter?.confirmRemoveSelected() }
        view.req<Button>(R.id.selsanor_create_list).setOnClickListener { this.presenter?.onAddClick() }

        presenter.attachListeners()
        // A list saved elsewhere loads the user's lists again; onDestroy stops listening.
        presenter.setVisible(true)
        presenter.reloadShelf()
        return view
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroyView() {
        presenter?.onDestroyView()
        root = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    /** Rows span the whole width in list mode; in grid mode the articles sit two to a row. */
    private fun gridLayout(asList: Boolean) = GridLayoutManager(requireContext(), 2).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (!asList && adapter.items.getOrNull(position) is ArticleListItem) 1 else 2
        }
    }

    private fun showOptions(items: List<ListItem>) {
        optionsAdapter.updateItems(items)
        // The panel may still hold the user's lists (showListsPanel) from an earlier add to a list.
        root?.findViewById<RecyclerView>(R.id.selsanor_options)?.apply {
            adapter = optionsAdapter
            visibility = View.VISIBLE
        }
    }

    /** Closes the options panel; [reload] loads the shelf again after a changed choice. */
    private fun closeOptions(reload: Boolean) {
        root?.findViewById<View>(R.id.selsanor_options)?.visibility = View.GONE
        root?.findViewById<View>(R.id.selsanor_create_list)?.visibility = View.GONE
        if (reload) {
            presenter?.reloadShelf()
            // The header keeps its place in the list, so its labels are redrawn here.
            adapter.notifyItemChanged(0)
        }
    }

    override fun setRefreshing(state: Boolean) {
        root?.findViewById<SwipeRefreshLayout>(R.id.selsanor_refresh)?.isRefreshing = state
    }

    /** The articles asked to leave the shelf: removed once the user confirms. */
    override fun confirmRemoveArticles(result: List<Any?>) {
        val articles = result.filterIsInstance<Article>()
        if (articles.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setMessage(ResourceUtils.getString(R.string.remove_from_shelf))
            .setPositiveButton(R.string.action_delete) { _, _ -> presenter?.removeArticlesFromShelf(articles) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun addItemViewModel(items: List<ListItem>, animate: Boolean) = adapter.updateItems(items)

    override fun addItemViewModels(items: List<ListItem>, hasMore: Boolean) = adapter.updateItems(items)

    override fun setViewModels(result: List<ListItem?>) = showOptions(result.filterNotNull())

    override fun appendItems(items: List<ListItem>) = adapter.updateItems(items)

    override fun replaceItems(items: List<ListItem>) = showOptions(items)

    override fun clearItems() = adapter.updateItems(emptyList())

    override fun showBottomSheet(items: List<ListBottomSheetItemType>) {
        ListBottomSheetFragment.create(items = items, caller = presenter).show(childFragmentManager, "more")
    }

    override fun finishView() = closeOptions(false)

    override fun showDialog(alertDialogConfig: DialogConfig) {
        AlertDialog.Builder(requireContext())
            .setTitle(alertDialogConfig.title)
            .setMessage(alertDialogConfig.message)
            .setPositiveButton(alertDialogConfig.okButtonText ?: alertDialogConfig.buttonText, null)
            .show()
    }

    override fun showMessage(message: String) = ToastUtils.show(message)

    override fun showTitle(title: String) {
        root?.findViewById<TextView>(R.id.selsanor_title)?.apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun setHeaderItems(headerItems: List<ListItem>, title: String) {
        adapter.updateItems(headerItems)
        showTitle(title)
    }

    /** A sort order was chosen; [reload] tells that it changed. */
    override fun closeSortPanel(reload: Boolean) = closeOptions(reload)

    /** Opens the chapter [chapterGuid] names; [resumeReading] is not used. */
    override fun openChapter(chapterGuid: String, resumeReading: Boolean) {
        NewChapterReaderActivity.start(requireContext(), chapterGuid = chapterGuid)
    }

    /** The lists to add the selection to, under the button that makes a new one. */
    override fun showListsPanel(listsAdapter: AdapterUtils) {
        root?.findViewById<RecyclerView>(R.id.selsanor_options)?.apply {
            adapter = listsAdapter
            visibility = View.VISIBLE
        }
        root?.findViewById<View>(R.id.selsanor_create_list)?.visibility = View.VISIBLE
    }

    /** List rows when [asList], else a grid of covers. */
    override fun setListMode(asList: Boolean) {
        root?.findViewById<RecyclerView>(R.id.selsanor_list)?.layoutManager = gridLayout(asList)
    }

    /** A change-log filter or species was chosen; [reload] tells that the shelf must reload. */
    override fun closeFilterPanel(reload: Boolean) = closeOptions(reload)

    override fun showPrompt(show: Boolean, message: String) {
        if (show) showTitle(message)
    }

    override fun scrollToTop() {
        root?.findViewById<RecyclerView>(R.id.selsanor_list)?.scrollToPosition(0)
    }

    /** The selection bar: the count and the two actions, or gone when [header] is null. */
    override fun showSelectionBar(header: SearchResult.Header?) {
        val bar = root?.findViewById<View>(R.id.selsanor_selection_bar) ?: return
        bar.visibility = if (header == null) View.GONE else View.VISIBLE
        header ?: return
        bar.req<TextView>(R.id.selsanor_selection_title).text = header.title
        bar.req<Button>(R.id.selsanor_selection_add).apply { text = header.addLabel; isEnabled = header.isAddEnabled }
        bar.req<Button>(R.id.selsanor_selection_delete).apply { text = header.deleteLabel; isEnabled = header.isDeleteEnabled }
    }

    override fun openArticle(article: Article?, resumeReading: Boolean) {
        article ?: return
        val obriZa = article.obriZa ?: return
        if (resumeReading) NewChapterReaderActivity.start(requireContext(), obriZa, true)
        else ArticleDetailActivity.start(requireContext(), article)
    }

    override fun showEmptyState() = closeOptions(false)

    override fun hideLoading() = setRefreshing(false)

    override fun dismissLoading() = setRefreshing(false)

    /** The rows' look changed with a setting: redraw them. */
    override fun redrawRows() = adapter.notifyDataSetChanged()

    override fun openAddList() {
        CreateMyListActivity.LAUNCHER.start(requireActivity())
    }

    /** Retry: the shelf loads again from its first page. */
    override fun onAction() {
        presenter?.reloadShelf()
    }

    /**
     * The shelf's rows come from plain layouts, so they are filled here: article rows, the header
     * with the filter and sort labels, the species toggles and the option rows.
     */
    private class ShelfAdapter : AdapterUtils() {
        var presenter: SelsaNorPresenter? = null

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            if (holder.getBinding() != null) return super.onBindViewHolder(holder, position)
            val view = holder.itemView
            when (val item = items[position]) {
                is ArticleListItem -> {
                    (view as? TextView)?.let { row ->
                        row.text = item.title
                        // The row's cover icon, which turns into the check mark while it is ticked.
                        val showCover = { row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.coverImage.get(), null, null, null) }
                        showCover()
                        (row.tag as? Runnable)?.run()
                        val watch = object : Observable.OnPropertyChangedCallback() {
                            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showCover()
                        }
                        item.coverImage.addOnPropertyChangedCallback(watch)
                        row.tag = Runnable { item.coverImage.removeOnPropertyChangedCallback(watch) }
                    }
                    view.setOnClickListener { presenter?.onItemClick(item) }
                    view.setOnLongClickListener { presenter?.onItemLongClick(item) ?: false }
                }
                is SelsaNorFilterItem -> {
                    view.req<ImageView>(R.id.bookshelf_header_filter_icon).setImageDrawable(item.filterIcon.get())
                    view.req<ImageView>(R.id.bookshelf_header_expand_icon).setImageDrawable(item.expandIcon.get())
                    view.req<TextView>(R.id.bookshelf_header_title).text = item.titleText.get()
                    view.req<TextView>(R.id.bookshelf_header_log_type).apply {
                        text = ResourceUtils.getString(item.logType.stringId)
                        setOnClickListener { presenter?.onLogTypeClick() }
                    }
                    view.req<TextView>(R.id.bookshelf_header_sort_type).apply {
                        text = item.getSortTypeLabel().get()
                        setOnClickListener { presenter?.onSortTypeClick() }
                    }
                }
                is SpeciesSettingAdapterItem -> SPECIES_BUTTONS.forEach { (id, species) ->
                    view.req<ToggleButton>(id).apply {
                        isChecked = item.species == species
                        setOnClickListener { presenter?.onSpeciesSelected(this, species) }
                    }
                }
                is SelectableOptionItem -> {
                    view.req<TextView>(R.id.filter_item_name).text = item.displayName
                    view.req<View>(R.id.filter_item_select_icon).visibility =
                        if (item.selected.get()) View.VISIBLE else View.INVISIBLE
                    view.setOnClickListener { presenter?.onOptionSelected(item.displayName, item.isSelectable) }
                }
            }
        }

        companion object {
            private val SPECIES_BUTTONS = listOf(
                R.id.species_all to ArticleSpecies.ALL,
                R.id.species_fiction to ArticleSpecies.FICTION,
                R.id.species_chat to ArticleSpecies.CHAT,
                R.id.species_cartoon to ArticleSpecies.CARTOON,
                R.id.species_nonfiction to ArticleSpecies.NONFICTION,
            )
        }
    }
}

/** The view with [id] below this one; the shelf's layouts always hold it. */
private fun <T : View> View.req(id: Int): T = findViewById<T>(id)!!
