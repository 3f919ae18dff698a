/*
 * A store pager page whose only view is a FrameLayout made in code, into which it places one
 * ContentFragment as a child. The page type is kept in the arguments bundle and reads as
 * PageType.ALL when absent. The child is created without it. onAction is passed on to the child
 * only when the child implements ActionListener.
 */
package com.dorvoza.readawrite.ui.store.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.feed.ContentFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.store.model.PageType
import home.ActionListener

/**
 * One page of the store's pager: the store feed, for the page type it was made with.
 */
class NewStoreHomeFragment : Fragment(), ActionListener {

    val pageType: PageType
        get() = arguments?.getParcelable(ARG_PAGE_TYPE) ?: PageType.ALL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.storeHomeContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the child itself, so a child is
        // added only when the container is still empty; otherwise a second copy would be stacked.
        if (childFragmentManager.findFragmentById(R.id.storeHomeContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.storeHomeContainer, ContentFragment.create())
                .commit()
        }
    }

    override fun onAction() {
        (childFragmentManager.findFragmentById(R.id.storeHomeContainer) as? ActionListener)?.onAction()
    }

    companion object {
        private const val ARG_PAGE_TYPE = "pageType"

        @JvmStatic
        fun newInstance(pageType: PageType): NewStoreHomeFragment = NewStoreHomeFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PAGE_TYPE, pageType) }
        }
    }
}
