/*
 * Bottom sheet that lists authors for picking. onBindingCreated builds the view model, presenter
 * and adapter, binds them into the layout, and hooks a list-change callback onto the view model's
 * items before handing itself to the presenter. The presenter calls back through AuthorListView to
 * open the manage screen, launch author creation or close the sheet. The initial data travels in
 * the fragment arguments under one key: newInstance writes it and creation reads it back.
 */
package author.listdialog

import android.os.Bundle
import com.dorvoza.readawrite.R
import app.databinding.AuthorListDialogBinding
import app.ui.sheet.BaseSheetFragment
import app.access.ServiceLocator
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData
import com.dorvoza.readawrite.ui.manageauthor.ManageAuthorsActivity
import com.dorvoza.readawrite.ui.mywriting.myauthor.addeditauthor.CreateAuthorContract
import adapter.AdapterUtils

class AuthorListDialogFragment : BaseSheetFragment<AuthorListDialogBinding>(), AuthorListView {

    private var presenter: AuthorListPresenter? = null

    private val layoutId = R.layout.author_list_dialog

    override val dimAmount: Float
        get() = .3f


    override fun onBindingCreated(binding: AuthorListDialogBinding?, savedInstanceState: Bundle?) {
        val viewModel = AuthorListViewModel()
        // The host activity or the parent fragment may listen for the chosen author
        val selectionListener = when {
            // The activity is checked first, so a parent fragment is used only when the activity
            // does not implement the interface.
            activity is AuthorSelectionListener -> activity as? AuthorSelectionListener
            parentFragment is AuthorSelectionListener -> parentFragment as? AuthorSelectionListener
            else -> null
        }
        // Missing arguments fall back to a default initial data object.
        val initialData = arguments?.getParcelable<AuthorListDialogFragmentInitialData>(KEY_INITIAL_DATA)
            ?: AuthorListDialogFragmentInitialData()
        val publisherManager = ServiceLocator.getUserPublisherManager()
        presenter = AuthorListDefaultPresenter(
            publisherManager = publisherManager,
            viewModel = viewModel,
            listener = selectionListener,
            initialData = initialData
        )
        val adapter = AdapterUtils(presenter!!)
        if (binding != null) {
            binding.viewModel = viewModel
            binding.presenter = presenter
            binding.recyclerView.adapter = adapter
        }
        viewModel.itemsObservable.addOnPropertyChangedCallback(
            ListChangedCallback(
                adapter = adapter,
                binding = binding
            )
        )
        // This runs last because attachView may fill the list at once from initial data, and that
        // change reaches the adapter only if the callback above is already registered.
        presenter?.attachView(this)
    }

    override fun openManageAuthors() {
        context?.let {
            ManageAuthorsActivity.start(it, false)
        }
    }

    private fun onAuthorCreated(list: AuthorList) {
    }

    /**
     * Registered as a property initializer, since the Activity Result API requires registration
     * before the fragment is created.
     */
    private val authorLauncher =
        registerForActivityResult(CreateAuthorContract(), ::onAuthorCreated)

    override fun openAddAuthor() {
        authorLauncher.launch(Unit)
    }

    override fun getLayoutResId() = layoutId

    override fun onDestroyView() {
        // The presenter unregisters from the event bus before the base class tears the view down.
        presenter?.onDestroyView()
        super.onDestroyView()
    }

    override fun closeSheet() {
        super.dismiss()
    }

    companion object {
        fun newInstance(initialData: AuthorListDialogFragmentInitialData): AuthorListDialogFragment =
            AuthorListDialogFragment()
                .apply { arguments = Bundle().apply { putParcelable(KEY_INITIAL_DATA, initialData) } }

        private const val KEY_INITIAL_DATA = "initialData"
    }
}
