/*
 * Shows a sub-category picker as a bottom sheet and forwards each change of the picks to the
 * fragment that opened it. newInstance puts the InitialData in the arguments. The view model is
 * created lazily on first use and reads those arguments together with the tag repository.
 * onViewCreated binds the chip list, observes the state and the events, and then calls load.
 */
package com.dorvoza.readawrite.ui.store.storecategory.filter

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.AdapterUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import tagsearch.TagSearchView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize
import ui.storefilter.StoreSubCategoryFilterBottomSheetViewModel

/**
 * The sheet that filters a store category page by sub-category, for the tag style in its
 * [InitialData].
 */
class StoreSubCategoryFilterBottomSheetDialog : BottomSheetDialogFragment() {

    /** The tag style whose sub-categories the sheet offers. */
    @Parcelize
    data class InitialData(val style: CategoryTagStyle) : Parcelable

    val viewModel by viewModels<StoreSubCategoryFilterBottomSheetViewModel> {
        // Throws when the sheet was made without newInstance, since the argument is required.
        val initialData = requireArguments().getParcelable<InitialData>(ARG_INITIAL_DATA)!!
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StoreSubCategoryFilterBottomSheetViewModel(ServiceLocator.tagRepository(), initialData) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_store_sub_category_filter, container, false)

    /**
     * The sub-categories show as chips that pick through the view model; each change of the picks
     * goes to the category page that opened the sheet (its tag listener).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = AdapterUtils(viewModel, viewLifecycleOwner)
        view.findViewById<RecyclerView>(R.id.subCategoryList)?.also {
            it.layoutManager = FlexboxLayoutManager(view.context)
            it.adapter = adapter
        }
        // Only a Loaded state fills the list; other states leave the chips as they were.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (state as? StoreSubCategoryFilterBottomSheetViewModel.State.Loaded)?.let { adapter.setItems(it.tagList) }
        }
        // Picks reach the page only when the parent fragment is a TagSearchView with a listener;
        // otherwise they are dropped. The sheet must therefore be shown from that fragment's child
        // fragment manager.
        viewModel.events.observe(viewLifecycleOwner) { picked ->
            (parentFragment as? TagSearchView)?.getTagListener()?.onSubCategoriesChanged(picked.selectedSubCategories)
        }
        // Called on each view creation, after both observers are attached.
        viewModel.load()
    }

    companion object {
        private const val ARG_INITIAL_DATA = "initial_data"

        fun newInstance(initialData: InitialData): StoreSubCategoryFilterBottomSheetDialog =
            StoreSubCategoryFilterBottomSheetDialog().apply {
                // The style travels in the arguments, so the sheet keeps it when it is recreated.
                arguments = Bundle().apply { putParcelable(ARG_INITIAL_DATA, initialData) }
            }
    }
}
