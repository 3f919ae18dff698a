/*
 * Shows the search filter as a full-height bottom sheet that hosts SearchFilterFragment in a child
 * container and shares SearchViewModel with the activity. bindView copies the page argument into
 * the view model's keyword, clears refreshPending and binds a new SearchFilterPresenter, and
 * onViewCreated then attaches it, sets the title and adds the child fragment. While child
 * fragments are on the back stack, key events are consumed and the back key pops them instead of
 * closing the sheet. The title is restored once that stack empties, and on dismissal a search is
 * posted only if refreshPending was set while the sheet was open.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.sheet.BaseSheetFragment
import com.dorvoza.readawrite.R
import databinding.DialogFragmentStoreSearchFilterBinding
import extensions.fragmentManagerOrNull
import app.search.ResetListener
import search.SearchFilterPresenter
import app.search.SearchViewModel

class SearchFilterDialogFragment : BaseSheetFragment<DialogFragmentStoreSearchFilterBinding>(), ResetListener {

    private var binding: DialogFragmentStoreSearchFilterBinding? = null

    private var filterPresenter: SearchFilterPresenter? = null
    val viewModel by activityViewModels<SearchViewModel>()

    override val dimAmount: Float
        get() = 0.3f

    override val isFullHeight: Boolean
        get() = true
    override fun getLayoutResId(): Int = R.layout.dialog_fragment_store_search_filter

    override fun onReset() {
        dialog?.dismiss()
    }

    override fun bindView(binding: DialogFragmentStoreSearchFilterBinding, savedInstanceState: Bundle?) {
        this.binding = binding

        filterPresenter = SearchFilterPresenter()

        viewModel.keyword = arguments?.getString(KEY_PAGE)
        // Each showing starts with no pending refresh, so onDismiss posts a search only for
        // changes made in this sheet.
        viewModel.refreshPending.set(false)
        binding?.setPresenter(filterPresenter)
        binding?.setViewModel(viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        filterPresenter?.detachView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (viewModel.refreshPending.get()) {
            viewModel.postSearch(viewModel.buildSearch())
        }

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filterPresenter?.attachView(this)

        updateTitle()
        addFilterFragment()
        // When onFilterKey returns true the key is consumed, so the dialog stays open.
        dialog?.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            onFilterKey(
                dialog,
                keyCode,
                event
            )
        }
        childFragmentManager.addOnBackStackChangedListener { onBackStackEmpty() }
    }

    private fun addFilterFragment() {
        val filterFragment = SearchFilterFragment.create()
        childFragmentManager.beginTransaction().replace(R.id.filter_fragment_container, filterFragment, "").commit()

        // The listener is never removed, so on every layout pass the container's height is pinned
        // to its measured height.
        binding?.container?.viewTreeObserver?.addOnGlobalLayoutListener { adjustContainerHeight() }
    }

    private fun adjustContainerHeight() {
        binding?.container?.let {
            it.layoutParams?.height = it.measuredHeight
        }
    }

    private fun onFilterKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Any key is consumed while the child back stack is non-empty. Only the back key's
        // ACTION_UP pops, so one press removes exactly one entry.
        if (childFragmentManager.backStackEntryCount > 0) {
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                childFragmentManager.popBackStack()
            }

            return true
        }

        return false
    }

    private fun onBackStackEmpty() {
        // The listener also fires when entries are pushed, so the title is reset only after the
        // last entry is popped.
        if (childFragmentManager.backStackEntryCount == 0) {
            updateTitle()
        }
    }

    private fun updateTitle() {
        viewModel.searchText = getString(R.string.search_filter_title)
        viewModel.hintVisible = false
    }

    companion object {
        private const val KEY_PAGE = "currentPage"

        /**
         * The string is stored under KEY_PAGE and read back in bindView as viewModel.keyword.
         */
        fun newInstance(currentPage: String): SearchFilterDialogFragment {
            val fragment = SearchFilterDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_PAGE, currentPage)
            fragment.arguments = bundle

            return fragment
        }
    }

}
