package mapper

import author.listdialog.AuthorListDialogItemViewModel
import com.dorvoza.readawrite.business.userpublisher.model.AuthorList
import com.dorvoza.readawrite.ui.addauthor.AuthorModel

/**
 * Turns pen names into rows of the author list dialog.
 */
object AuthorModelMapper {

    @JvmStatic
    fun toModel(author: AuthorList): AuthorModel = AuthorModel(id = author.guid, name = author.name)

    /**
     * A row for one author, not selected.
     */
    @JvmStatic
    fun toItemViewModel(author: AuthorModel): AuthorListDialogItemViewModel =
        AuthorListDialogItemViewModel(author, false)

    /**
     * Rows in list order; the one whose id equals selectedAuthorId starts selected.
     */
    @JvmStatic
    fun toItemViewModels(authors: List<AuthorList>, selectedAuthorId: String?): List<AuthorListDialogItemViewModel> =
        authors.map { toModel(it) }.map { model ->
            AuthorListDialogItemViewModel(model, selectedAuthorId != null && model.id == selectedAuthorId)
        }
}
