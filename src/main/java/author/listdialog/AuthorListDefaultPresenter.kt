/*
 * Drives the author picker sheet. On attach it registers for author events and fills the view
 * model from one of two sources: the authors passed in the initial data, or a fetch through the
 * publisher manager whose result arrives in onSuccess. Add, edit and delete success events later
 * patch the same list in place. The view reference is set in attachView and cleared in
 * onDestroyView. View calls go through a nullable reference, so they are skipped once it is
 * cleared.
 */
package author.listdialog

import events.AddAuthorSuccessEvent
import events.DeleteAuthorSuccessEvent
import events.EditAuthorSuccessEvent
import author.search.UserPublisherManager
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData
import eventbus.EventBus
import mapper.AuthorModelMapper
import org.greenrobot.eventbus.Subscribe

class AuthorListDefaultPresenter(
    private val publisherManager: UserPublisherManager,
    private val viewModel: AuthorListViewModel,
    private val listener: AuthorSelectionListener?,
    private val initialData: AuthorListDialogFragmentInitialData
) : AuthorListPresenter {
    override fun attachView(view: AuthorListView) {
        this.view = view
        EventBus.register(this)

        // Supplied authors skip the fetch, and each is marked selected when its id equals the
        // selected author's id.
        if (initialData.authors != null) {
            viewModel.setItems(
                initialData.authors!!.map {
                    AuthorListDialogItemViewModel(
                        it,
                        it.id == initialData.selectedAuthor?.id
                    )
                }
            )
        } else {
            publisherManager.fetchAuthors(this)
        }
    }

    override fun close() {
        view?.closeSheet()
    }

    override fun openManageAuthors() {
        view?.openManageAuthors()
    }

    override fun addAuthor() {
        view?.openAddAuthor()
    }

    override fun selectAuthor(item: AuthorListDialogItemViewModel) {
        // The selection state is updated before the sheet closes and before the listener is told.
        viewModel.selectItem(item)
        view?.closeSheet()
        listener?.onAuthorSelected(item)
    }

    override fun onEmpty() {}

    @Subscribe
    fun onAddAuthorSuccessEvent(event: AddAuthorSuccessEvent) {
        viewModel.addItem(AuthorModelMapper.toItemViewModel(event.author))
    }

    @Subscribe
    fun onDeleteAuthorSuccessEvent(event: DeleteAuthorSuccessEvent) {
        viewModel.removeItem(AuthorModelMapper.toItemViewModel(event.author))
    }

    override fun onDestroyView() {
        // This pairs with the register in attachView, so a destroyed view gets no further author
        // events.
        EventBus.unregister(this)
        view = null
    }

    @Subscribe
    fun onEditAuthorSuccessEvent(event: EditAuthorSuccessEvent) {
        viewModel.replaceItem(AuthorModelMapper.toItemViewModel(event.author))
    }

    override fun onFail(message: String) {
    }

    private var view: AuthorListView? = null

    override fun onSuccess(authors: List<AuthorList>) {
        viewModel.setItems(AuthorModelMapper.toItemViewModels(authors, initialData.selectedAuthor?.id))
    }
}
