/*
 * Hosts the search filter controls inside a bottom sheet and acts as the view for a
 * StoreFilterPresenter. The presenter is created in onCreateView, handed to the data binding
 * together with the activity-scoped SearchFilterViewModel, and attached in onViewCreated, so its
 * callbacks arrive only once the binding exists. Filter callbacks from the presenter are written
 * straight into the shared view model, while the category choice goes through a separate bottom
 * sheet list built around the same presenter.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.ui.view.RecyclerViewBottomSheetDialogFragment
import databinding.SearchFilterBinding
import helper.BundleHelper
import extensions.ObservableUtils
import app.list.ListItem
import app.search.SearchControlView
import app.search.SearchFilterViewModel
import search.StoreFilterPresenter
import app.ui.sheet.AdapterHolder
import adapter.AdapterUtils
import app.event.ResourceUtils
import app.event.ToastUtils

/**
 * Filter sheet content. It writes every filter change into the activity-scoped SearchFilterViewModel,
 * so the search screen that shares the activity sees the same filter values.
 */
class SearchFilterFragment : Fragment(), SearchControlView {

    /**
     * Created in onCreateView and detached in onDestroy; every use goes through a safe call, so
     * calls made before creation do nothing.
     */
    private var presenter: StoreFilterPresenter? = null
    private val searchViewModel: SearchFilterViewModel by activityViewModels()

    /**
     * Null until inflation succeeds; every view callback uses safe calls, so updates arriving
     * without a view are dropped.
     */
    private var binding: SearchFilterBinding? = null
    /**
     * Keeps the last category sheet built, so showCategoryList can tell whether one is already up
     * and onCategorySelected can close it.
     */
    private var categoryDialog: RecyclerViewBottomSheetDialogFragment? = null

    override fun setFreeOnly(freeOnly: Boolean) {
        searchViewModel.setFreeOnly(freeOnly)
    }

    override fun setCompletedOnly(completedOnly: Boolean) {
        searchViewModel.setCompletedOnly(completedOnly)
    }

    override fun resetFilters() {
        searchViewModel.resetFilters()
    }

    override fun showError(message: String) {
        ToastUtils.showToast(message)
    }

    /**
     * Does nothing when the fragment is not nested in a BottomSheetDialogFragment, because the
     * safe cast yields null.
     */
    override fun dismissSheet() {
        (parentFragment as? BottomSheetDialogFragment)?.dismiss()
    }

    override fun setContentVisible(visible: Boolean) {
        binding?.contentView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCategorySelected(category: Category) {
        searchViewModel.categoryFilter.set(category)
        categoryDialog?.dismiss()
    }

    override fun showCategoryList(items: List<ListItem>) {
        // Prevent showing multiple dialogs
        if (categoryDialog == null || BundleHelper.getFragmentManager(this)
                ?.findFragmentByTag(CATEGORY_ITEM_DIALOG_TAG) == null
        ) {

            // A new sheet is built when none was made yet, or when the fragment manager no longer
            // holds one under the tag, for example after the earlier one was dismissed. Otherwise
            // the call is ignored. The sheet's adapter is built around this fragment's presenter.
            categoryDialog = RecyclerViewBottomSheetDialogFragment.Builder()
                .setTitle(ResourceUtils.getString(R.string.search_filter_category))
                .setCancelable(false)
                .setExpanded(true)
                .setAdapter<RecyclerViewBottomSheetDialogFragment>(AdapterHolder(AdapterUtils(presenter)))
                .build()

            categoryDialog?.setItems(items)

            // If no fragment manager is available, the sheet is built but never shown.
            categoryDialog?.let { d ->
                BundleHelper.getFragmentManager(this)?.let { fm ->
                    d.show(fm, CATEGORY_ITEM_DIALOG_TAG)
                }
            }
        }
    }

    override fun setExclusiveOnly(enable: Boolean) {
        searchViewModel.exclusiveOnly.set(enable)
    }

    /**
     * True only when the binding exists and its content view is VISIBLE; a destroyed or uninflated
     * view reports false.
     */
    override fun isShowing(): Boolean {
        return binding?.contentView?.run {
            visibility == View.VISIBLE
        } == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Created before inflation so the binding below receives a non-null presenter.
        presenter = StoreFilterPresenter()

        binding = ObservableUtils.inflate<SearchFilterBinding>(this, R.layout.search_filter, container)
            ?.apply {
                presenter = this@SearchFilterFragment.presenter
                viewModel = searchViewModel
            }

        // Returns null if inflation yielded no binding.
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching only after the view exists lets the presenter's first callbacks reach the
        // binding.
        presenter?.attachView(this)
    }

    companion object {
        private const val CATEGORY_ITEM_DIALOG_TAG = "category_item_dialog_tag"

        fun create(): SearchFilterFragment {
            return SearchFilterFragment()
        }
    }
}
