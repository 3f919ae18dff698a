/*
 * Shows one social item as a scrolling list and closes itself through a fragment back stack.
 * newInstance packs the item model and two flags into arguments, and lazy fields read them on
 * first use. onCreateView then builds the adapter, view model and binding, and loadRows turns the
 * model into rows through createRows and submits them. The fragment binds itself as the view, so
 * close requests go to onClose and comment expansion goes to onCommentAdded. Both loadRows and
 * onCommentAdded edit the shared rows list in place and resubmit it.
 */
package app.braberio.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.access.ServiceLocator
import databinding.ChatNovelSocialBinding
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel
import extensions.childManagerOf
import app.fragment.inflateBinding
import extensions.parentManagerOf
import app.binding.updateValue
import adapter.AdapterUtils
import common.ChapterScreenCallback
import app.list.ListItem

class BrabeRioSocialFragment : Fragment(), BrabeRioSocialView, ChapterScreenCallback {

    companion object {
        fun newInstance(
            itemModel: BrabeRioSocialItemModel,
            isUseChildFM: Boolean,
            forceCensor: Boolean
        ): BrabeRioSocialFragment {
            return BrabeRioSocialFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("argItemModel", itemModel)
                    putBoolean("argIsUseChildFM", isUseChildFM)
                    putBoolean("argForceCensorContent", forceCensor)
                }
            }
        }
    }

    private var binding: ChatNovelSocialBinding? = null
    private var adapter: AdapterUtils? = null
    private var viewModel: BrabeRioSocialViewModel? = null
    /**
     * These fields read arguments with !!, so the fragment must be built through newInstance, or
     * the first access throws.
     */
    private val itemModel by lazy {
        arguments!!.getParcelable<BrabeRioSocialItemModel>("argItemModel")!!
    }
    private val isUseChildFM by lazy { arguments!!.getBoolean("argIsUseChildFM") }
    private val forceCensor by lazy { arguments!!.getBoolean("argForceCensorContent") }
    private val rows = mutableListOf<ListItem>()

    /**
     * Clearing the list before refilling it means a repeated call rebuilds the rows instead of
     * appending duplicates. The cover setting is read again on every call.
     */
    private fun loadRows(version : YourNameWithVersion) {
        rows.clear()
        rows.addAll(itemModel.createRows(ServiceLocator.settings().isShowAllCoverEnabled(), forceCensor, version))
        adapter?.submit(rows)
    }

    /**
     * With isUseChildFM the screen lives in the parent fragment's child manager, so that manager
     * is popped. Otherwise the manager from parentManagerOf is popped.
     */
    private fun closeScreen() {
        if (isUseChildFM) {
            parentFragment?.childManagerOf()?.popBackStack()
        } else {
            parentManagerOf()?.popBackStack()
        }
    }

    /**
     * Returning true reports the back press as handled after the screen closes.
     */
    override fun onBackPressed(): Boolean {
        closeScreen()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        adapter = AdapterUtils(this)
        viewModel = BrabeRioSocialViewModel(itemModel)
        binding = inflateBinding(R.layout.braberio_social, container) as ChatNovelSocialBinding?
        binding?.apply {
            viewModel = this@BrabeRioSocialFragment.viewModel
            recyclerView.adapter = this@BrabeRioSocialFragment.adapter
            view = this@BrabeRioSocialFragment
        }
        loadRows(itemModel.yourNameWithVersion)
        return binding?.root
    }

    override fun onClose() {
        closeScreen()
    }

    // Marks the comment as expanded and shows its replies right below it.
    override fun onCommentAdded(comment: BrabeRioSocialComment) {
        comment.getExpanded().updateValue(true)
        // Example: with rows [item, c1, c2] and c1 having two replies, the result is [item, c1,
        // r1, r2, c2]. If the id is not found, the rows stay unchanged but the expanded flag is
        // still set.
        val position = rows.indexOfFirst { it is BrabeRioSocialComment && it.getId() == comment.getId() }
        if (position != -1) {
            rows.addAll(position + 1, comment.getReplies())
            adapter?.submit(rows)
        }
    }
}
