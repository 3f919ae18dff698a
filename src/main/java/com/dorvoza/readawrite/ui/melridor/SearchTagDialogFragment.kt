/*
 * Shows a tag picker as a dialog. newInstance packs the current tags, an optional category id, the
 * fan-tag flag and the style name into the arguments, and onCreateView builds a
 * CategoryTagViewModel and a MelriDorSearchTagPresenter from them and binds both to the layout.
 * The presenter calls back through the SearchTagView methods, which write into the view model or
 * show toasts. Text typed in the search box is passed to the presenter as it changes, and the
 * chosen tags go back through updateTags to a MelriDorView: the parent fragment, or else the first
 * such fragment the activity holds.
 */
package com.dorvoza.readawrite.ui.melridor

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.DialogFragment
import app.databinding.MelriDorSearchTagFragmentBinding
import app.event.ToastUtils
import app.list.ListItem
import app.melridor.CategoryTagViewModel
import app.melridor.MelriDorSearchTagPresenter
import app.melridor.MelriDorView
import app.melridor.SearchTagView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * The novel info screen's tag dialog: the writer types or picks tags (fan tags when isFanTag) and
 * removes them; MelriDorSearchTagPresenter runs it over a CategoryTagViewModel. When it closes, the
 * chosen tags go back to the novel info screen that opened it.
 */
class SearchTagDialogFragment : DialogFragment(), SearchTagView {

    companion object {
        private const val KEY_TAGS = "tags"
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_IS_FAN_TAG = "isFanTag"
        private const val KEY_STYLE = "categoryStyle"

        fun newInstance(
            tags: List<Parcelable>,
            childId: Int?,
            isFanTag: Boolean,
            style: CategoryStyle?,
        ): SearchTagDialogFragment = SearchTagDialogFragment().apply {
            arguments = Bundle().apply {
                // putParcelableArrayList takes an ArrayList, so the list is copied into one.
                putParcelableArrayList(KEY_TAGS, ArrayList(tags))
                // With no id the key is left out, so getTagLimit reads its default of -1.
                if (childId != null) putInt(KEY_CATEGORY_ID, childId)
                putBoolean(KEY_IS_FAN_TAG, isFanTag)
                // The style travels as its enum name and is turned back into the enum in
                // onCreateView.
                if (style != null) putString(KEY_STYLE, style.name)
            }
        }
    }

    /**
     * Both are assigned only in onCreateView, so any code that runs before the view exists must
     * check them first, as onDismiss does.
     */
    private lateinit var viewModel: CategoryTagViewModel
    private lateinit var presenter: MelriDorSearchTagPresenter

    /** The text typed is searched for as the writer types. */
    private val searchTyped = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Fires on every change to searchText, including the empty string that clearTags sets.
            val text = viewModel.searchText.get().orEmpty()
            // Blank text is not passed on, so clearing the box does not start a search.
            if (text.isNotBlank()) presenter.showMessage(text)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // With no stored name the style is ORIGINAL; an unknown name makes CategoryStyle.valueOf
        // throw.
        val style = args.getString(KEY_STYLE)?.let { CategoryStyle.valueOf(it) } ?: CategoryStyle.ORIGINAL
        viewModel = CategoryTagViewModel(isTagSearchEnabled(), style)
        presenter = MelriDorSearchTagPresenter(this, viewModel)
        val binding = DataBindingUtil.inflate<MelriDorSearchTagFragmentBinding>(
            inflater, R.layout.fragment_create_novel_search_tag, container, false
        )!!
        binding.setPresenter(presenter)
        binding.setViewModel(viewModel)
        binding.doneButton.setOnClickListener { if (!presenter.isDismissable()) dismiss() }
        viewModel.searchText.addOnPropertyChangedCallback(searchTyped)
        // Only TagViewModel items among the passed tags are shown; if the key is missing the
        // presenter gets null.
        presenter.showTagList(args.getParcelableArrayList<Parcelable>(KEY_TAGS)?.filterIsInstance<TagViewModel>())
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter may not be assigned yet if the dialog goes away before its view is made,
        // so the check keeps onDismiss from failing.
        if (::presenter.isInitialized) presenter.onDismiss()
        super.onDismiss(dialog)
    }

    override fun showSelectedTags(items: List<ListItem>) {
        viewModel.selectedItems.set(items)
    }

    override fun showSuggestedTags(tags: List<TagData>) {
        viewModel.updateTagResults(tags)
    }

    override fun showPopularTags(tags: List<TagData>) {
        viewModel.updateSearchResults(tags)
    }

    /** Fan tags go back as fan tags, the others as the work's tags. */
    override fun updateTags(tags: List<ListItem>, changed: Boolean) {
        // The parent fragment is used when it is a MelriDorView; otherwise the activity's
        // fragments are searched, and if none matches the tags are dropped.
        val form = (parentFragment as? MelriDorView)
            ?: activity?.supportFragmentManager?.fragments?.filterIsInstance<MelriDorView>()?.firstOrNull()
        // isTagSearchEnabled reads the fan-tag flag, so a fan-tag dialog reports through
        // onFanTagsPicked and any other through onTagsPicked.
        if (isTagSearchEnabled()) form?.onFanTagsPicked(tags, changed) else form?.onTagsPicked(tags, changed)
    }

    override fun isTagSearchEnabled(): Boolean = requireArguments().getBoolean(KEY_IS_FAN_TAG)

    override fun getTagLimit(): Int = requireArguments().getInt(KEY_CATEGORY_ID, -1)

    override fun setLoading(loading: Boolean) {
        viewModel.loading.set(loading)
    }

    override fun clearTags() {
        viewModel.searchText.set("")
        viewModel.showSuggestions.set(false)
    }

    override fun showTagError() {
        ToastUtils.showToast(getString(R.string.create_novel_tag_limit))
    }

    override fun showError(tagName: String) {
        ToastUtils.showToast(getString(R.string.create_novel_tag_chosen, tagName))
    }

    override fun showEmptyState() {
        showTagError()
    }
}
